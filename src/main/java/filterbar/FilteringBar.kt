/*
 * A horizontally scrolling row that holds two strips: first the favourites toggle, hidden until a
 * toggle is set, then one chip per filter item. configure and its aliases colorConfig and
 * applyStyle replace the default "filteringBar" theme sections and set the background and
 * elevation. Chips read colours and styles only when they are built, so chips shown before a
 * configure keep the old ones. setFavoriteToggle rebuilds the toggle after every tap, and setItems
 * replaces every filter chip.
 */
package filterbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.io.AppContext
import barstyle.FilteringBarButtonProperties
import colors.ColorScheme
import filteringbar.FavoriteToggle
import kotlinx.coroutines.CoroutineScope
import localization.LocalizedStringResolver
import textstyle.applyTextStyle
import theme.ThemeColors
import theme.ThemeTextStyles
import typography.TextStyle

/**
 * The bar above a list: the All / My favourites toggle, then an item a filter option, whose tap opens its
 * selector. The lists call the same members by several names.
 */
class FilteringBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    private val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    /**
     * Stays hidden until setFavoriteToggle first runs.
     */
    private val toggle = LinearLayout(context).apply { isVisible = false }
    private val items = LinearLayout(context)
    private var colors = ThemeColors("filteringBar")
    private var styles = ThemeTextStyles("filteringBar")

    /**
     * Set by configure and never cleared; isActive and isShowing report this same value.
     */
    var isConfigured = false
        private set

    val isActive get() = isConfigured

    val isShowing get() = isConfigured

    init {
        isHorizontalScrollBarEnabled = false
        row.addView(toggle)
        row.addView(items)
        addView(row)
    }

    /** Takes the bar's colours and text styles from these theme sections; [elevated] lifts the bar off the list. */
    fun configure(colors: ThemeColors, styles: ThemeTextStyles, elevated: Boolean, scope: CoroutineScope?) {
        this.colors = colors
        this.styles = styles
        setBackgroundColor(colors.backgroundColor())
        // The elevation is 4dp converted to pixels, so at density 2.0 the bar is raised 8px; when
        // not elevated it is set to 0.
        elevation = if (elevated) 4 * resources.displayMetrics.density else 0f
        isConfigured = true
    }

    fun colorConfig(colors: ThemeColors, styles: ThemeTextStyles, elevated: Boolean, scope: CoroutineScope?) =
        configure(colors, styles, elevated, scope)

    fun applyStyle(colors: ThemeColors, styles: ThemeTextStyles, elevated: Boolean, displayWidth: Int) =
        configure(colors, styles, elevated, null)

    /** Shows the toggle with its [off] (All) and [on] (My favourites) sides; [listener] hears whether favourites are on after a tap. */
    fun setFavoriteToggle(isOn: Boolean, off: FavoriteToggle.State.Off, on: FavoriteToggle.State.On, listener: (Boolean) -> Unit) {
        val strings = AppContext.getResolver().get<LocalizedStringResolver>()
        toggle.removeAllViews()
        toggle.isVisible = true
        // The off side is always drawn first. A side is selected when its kind matches isOn: with
        // isOn true, the On chip is selected and the Off chip is not.
        listOf(off, on).forEach { state ->
            val selected = (state is FavoriteToggle.State.On) == isOn
            toggle.addView(chip(strings.localize(state.title), selected, state.accessibilityLabel?.let(strings::localize)) {
                // Tapping the side already selected does nothing. Tapping the other side redraws
                // the toggle flipped and then reports the new state. Each redraw builds new
                // handlers that capture the new isOn, so repeated taps keep alternating.
                if (!selected) {
                    setFavoriteToggle(!isOn, off, on, listener)
                    listener(!isOn)
                }
            })
        }
    }

    /**
     * Favorites becomes the On side and All the Off side; no accessibility labels are passed.
     */
    fun showMyFavoritesCopyBanner(isOn: Boolean, favorites: FilterBarItem.Button.Favorites, all: FilterBarItem.Button.All, listener: (Boolean) -> Unit) =
        setFavoriteToggle(isOn, FavoriteToggle.State.Off(all.label, all.icon, null), FavoriteToggle.State.On(favorites.label, favorites.icon, null), listener)

    /**
     * Active becomes the On side and Inactive the Off side, each with its text, image and content
     * description.
     */
    fun setupFavoritesButton(
        isOn: Boolean,
        active: FilteringBarButtonProperties.Button.Active,
        inactive: FilteringBarButtonProperties.Button.Inactive,
        listener: (Boolean) -> Unit,
    ) = setFavoriteToggle(
        isOn,
        FavoriteToggle.State.Off(inactive.text, inactive.image, inactive.contentDescription),
        FavoriteToggle.State.On(active.text, active.image, active.contentDescription),
        listener,
    )

    /** Shows an item a filter option of [data]. */
    fun setItems(data: FilterBarData) {
        items.removeAllViews()
        // A chip is drawn as selected when its item is active, and a tap always runs the item's
        // action, whether or not it is active.
        data.items.forEach { item -> items.addView(chip(item.text, item.active, null) { item.action() }) }
    }

    fun updateTabs(data: FilterBarData) = setItems(data)

    private fun chip(text: String, selected: Boolean, description: String?, onTap: () -> Unit): TextView {
        val defaults = ColorScheme.defaults()
        // Horizontal padding is 12dp and vertical padding half of that, so density 3.0 gives 36px
        // and 18px.
        val padding = (12 * resources.displayMetrics.density).toInt()
        return TextView(context).apply {
            this.text = text
            contentDescription = description
            isSelected = selected
            setPadding(padding, padding / 2, padding, padding / 2)
            applyTextStyle(styles.style("item", TextStyle.Size.labelM))
            // Unselected chips get only a text colour and no background; ColorScheme's defaults
            // are passed as the fallbacks.
            if (selected) {
                setBackgroundColor(colors.color("selected", defaults.accent))
                setTextColor(colors.color("selectedText", defaults.text.onAccent))
            } else {
                setTextColor(colors.color("text", defaults.text.primary))
            }
            setOnClickListener { onTap() }
        }
    }
}
