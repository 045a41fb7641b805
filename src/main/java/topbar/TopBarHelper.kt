/*
 * Sets up a plain androidx Toolbar. The title text, colour and style come from the theme mappers.
 * When the parent fragment manager has back stack entries, it also adds a back arrow tinted to
 * match that pops the manager.
 */
package topbar

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import theme.ColorStyleMapper
import theme.WidgetStyle
import typography.TextStyle
import typography.TextStyleMapper
import typography.setTextStyle

/** Sets up a screen's toolbar: its title in the theme's colour and style, and a back arrow when there is a screen to go back to. */
class TopBarHelper(
    private val fragment: Fragment,
    private val toolbar: Toolbar,
    private val styleProvider: ColorStyleMapper,
    private val typographyMapper: TextStyleMapper,
    private val title: String,
) {
    fun bind() {
        val color = styleProvider.color("title", WidgetStyle.defaults.colors.title)
        // The title is set before the styling: Toolbar creates its title TextView only once a
        // non-empty title is set, so the children loop below then finds it.
        toolbar.title = title
        toolbar.setTitleTextColor(color)
        toolbar.children.filterIsInstance<TextView>().forEach { it.setTextStyle(typographyMapper.style("title", TextStyle.Name.titleM)) }

        val manager = fragment.parentFragmentManager
        if (manager.backStackEntryCount > 0) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            toolbar.navigationIcon?.setTint(color)
            // This pops the parent manager directly, without going through the activity's back
            // dispatcher.
            toolbar.setNavigationOnClickListener { manager.popBackStack() }
        }
    }
}
