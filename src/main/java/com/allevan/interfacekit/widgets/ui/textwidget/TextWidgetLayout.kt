/*
 * Binds a text widget. The parameters' text is a translation key, localized through the resolver.
 * The theme's widget section supplies the text colour and style, falling back to the default
 * primary text colour and the bodyM size when the theme has none.
 */
package com.allevan.interfacekit.widgets.ui.textwidget

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.io.AppContext
import bindings.TextWidgetBinding
import colors.ColorScheme
import com.allevan.egx.R
import com.allevan.interfacekit.widgets.initializer.TextWidgetParameters
import com.allevan.interfacekit.widgets.ui.WidgetLayout
import localization.LocalizedStringResolver
import theme.Theme
import typography.TextStyle
import typography.setTextStyle

/** A widget that shows a text, in the theme's "widget" colours and styles. */
class TextWidgetLayout(context: Context) : WidgetLayout<TextWidgetParameters>(context, null, 0) {
    override val widgetCategory = "text_widget"
    override val binding = TextWidgetBinding.inflate(LayoutInflater.from(context), this)
    /**
     * WidgetCollectionView uses this as both the top and the bottom margin of the widget.
     */
    override val verticalMargin = resources.getDimensionPixelSize(R.dimen.widget_min_margin)

    override fun bind(parameters: TextWidgetParameters, deliveryName: String, fragment: Fragment) {
        binding.text.apply {
            text = AppContext.getResolver().get<LocalizedStringResolver>().localize(parameters.text)
            setTextColor(Theme.colors.section("widget").color("text", ColorScheme.defaults().text.primary))
            setTextStyle(Theme.textStyles.section("widget").style("text", TextStyle.Size.bodyM))
        }
    }

    /**
     * There is no tracking id, since this layout sets no tap.
     */
    override fun getTrackingId(params: TextWidgetParameters): String? = null
}
