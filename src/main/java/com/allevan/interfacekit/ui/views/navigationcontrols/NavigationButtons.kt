/*
 * Draws a navigation control as an icon tinted over a translucent oval. Each subclass passes a
 * drawable and a string resource to the base constructor, which sets them and applies the light
 * look. A caller can switch the look later by calling style again with true.
 */
package com.allevan.interfacekit.ui.views.navigationcontrols

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.allevan.egx.R

/** A round navigation button over a screen's content: its icon and the circle behind it. */
open class NavigationButton(context: Context, attrs: AttributeSet?, icon: Int, description: Int) :
    AppCompatImageButton(context, attrs) {

    init {
        setImageResource(icon)
        contentDescription = context.getString(description)
        style(false)
    }

    /** Dark controls: a light icon on a dark circle; otherwise a dark icon on a light one. */
    fun style(dark: Boolean) {
        imageTintList = ColorStateList.valueOf(if (dark) Color.WHITE else Color.BLACK)
        // A new drawable is made on each call, so restyling one button never changes another
        // button's background.
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // The alpha byte comes first, so black is drawn at 0x66 (about 40%) and white at 0x99
            // (about 60%); 0x99FFFFFF is out of Int range as a literal, so it is a Long and needs
            // toInt.
            setColor(if (dark) 0x66000000 else 0x99FFFFFF.toInt())
        }
    }
}

/** The button that goes back to the previous screen. */
class NavigateBackButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NavigationButton(context, attrs, androidx.appcompat.R.drawable.abc_ic_ab_back_material, R.string.navigate_back)

/** The button that closes the screen. */
class NavigateCloseButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NavigationButton(context, attrs, androidx.appcompat.R.drawable.abc_ic_clear_material, R.string.navigate_close)
