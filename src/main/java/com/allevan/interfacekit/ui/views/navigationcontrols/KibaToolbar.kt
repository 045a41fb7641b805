/*
 * Builds the toolbar in code as a horizontal row: back button, left button slot, stretching title,
 * right button slot. contentColor carries the colour from setColors to buttons created later. Each
 * side holds at most one button, replaced on every set call. addButton, setupRightIcon and addItem
 * forward to setButton; addItem also supplies defaults for the optional arguments.
 */
package com.allevan.interfacekit.ui.views.navigationcontrols

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import textstyle.applyTextStyle
import typography.TextStyle

/** The screens' toolbar: a back button, the title, and a button on either side; the add and set calls are the names the screens use. */
class KibaToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    enum class Side { LEFT, RIGHT }

    /**
     * Lets callers write Position.LEFT; the values are the same Side constants.
     */
    object Position {
        val LEFT = Side.LEFT
        val RIGHT = Side.RIGHT
    }

    private val back = ImageButton(context).apply {
        setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        // Resource 0 clears the button's background, leaving only the icon.
        setBackgroundResource(0)
        contentDescription = context.getString(androidx.appcompat.R.string.abc_action_bar_up_description)
        isVisible = false
    }
    private val left = LinearLayout(context)
    private val title = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1
    }
    private val right = LinearLayout(context)
    /**
     * Starts as the title's default colour until setColors is called.
     */
    private var contentColor = title.currentTextColor

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Converts 56 dp to pixels: at density 2.0 the row is at least 112 px high.
        minimumHeight = (56 * resources.displayMetrics.density).toInt()
        addView(back)
        addView(left)
        // Width 0 with weight 1 gives the title all leftover width, pushing the right slot to the
        // end.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(right)
    }

    fun setTitle(text: String, style: TextStyle) {
        title.text = text
        title.applyTextStyle(style)
    }

    /**
     * Only the title, the back arrow and buttons added afterwards take the content colour, so call
     * this before setButton for buttons to match.
     */
    fun setColors(background: Int, content: Int) {
        setBackgroundColor(background)
        contentColor = content
        title.setTextColor(content)
        back.setColorFilter(content)
    }

    fun setBackButton(visible: Boolean, action: () -> Unit) {
        back.isVisible = visible
        // Each call replaces the previous click action.
        back.setOnClickListener { action() }
    }

    /**
     * Puts a button on [side], in place of the one there: [icon], else [title]; [contentDescription] is a string
     * resource (0 for the title); [tint] colours the icon like the title.
     */
    fun setButton(title: String?, icon: Drawable?, contentDescription: Int, side: Side, tint: Boolean, action: () -> Unit) {
        val button = if (icon != null) {
            ImageButton(context).apply {
                setImageDrawable(icon)
                setBackgroundResource(0)
                // Tint applies only to icon buttons; a text button always takes contentColor.
                if (tint) setColorFilter(contentColor)
            }
        } else {
            TextView(context).apply {
                text = title
                setTextColor(contentColor)
            }
        }
        // Without a resource the title is used, so an icon given with no title and no resource has
        // no description.
        button.contentDescription = if (contentDescription != 0) context.getString(contentDescription) else title
        button.setOnClickListener { action() }
        val container = if (side == Side.LEFT) left else right
        // Clearing first keeps one button per side.
        container.removeAllViews()
        container.addView(button)
    }

    fun addButton(title: String?, icon: Drawable?, contentDescription: Int, side: Side, tint: Boolean, action: () -> Unit) =
        setButton(title, icon, contentDescription, side, tint, action)

    fun setupRightIcon(title: String?, icon: Drawable?, contentDescription: Int, side: Side, tint: Boolean, action: () -> Unit) =
        setButton(title, icon, contentDescription, side, tint, action)

    /**
     * Takes position in place of side, and defaults title to null, contentDescription to 0 and
     * tint to false.
     */
    fun addItem(title: String? = null, icon: Drawable?, contentDescription: Int = 0, position: Side, tint: Boolean = false, action: () -> Unit) =
        setButton(title, icon, contentDescription, position, tint, action)
}
