/*
 * Tints both ambient and spot shadows. The call does nothing below API 28, where these properties
 * don't exist.
 */
package views

import android.os.Build
import android.view.View

/** Gives this view's elevation shadow [color] (from Android 9; earlier ones draw it black). */
fun View.applyShadow(color: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
    outlineAmbientShadowColor = color
    outlineSpotShadowColor = color
}
