/*
 * Launches MainActivity with a plain main intent and checks that the home layout of the bundled
 * content shows its welcome title in the sampleTitle view.
 */
package com.allevan.app

import android.content.Intent
import android.widget.TextView
import com.allevan.egx.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTheHomeLayoutOfTheBundledContent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        assertEquals("Welcome to Riverside Days", activity.findViewById<TextView>(R.id.sampleTitle).text.toString())
    }
}
