/*
 * Binds a title-and-subtitle widget, with one helper handling both rows alike. Each row is shown
 * only when its translation key is present, and that key is localized through the resolver. Each
 * row is coloured and styled from the theme's widget section under its role name, falling back to
 * the default title or subtitle colour and size.
 */
package com.allevan.interfacekit.widgets.ui.titlesubtitlewidget

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.io.AppContext
import bindings.TitleSubtitleWidgetBinding
import colors.ColorScheme
import com.allevan.egx.R
import com.allevan.interfacekit.widgets.initializer.TitleSubtitleWidgetParameters
import com.allevan.interfacekit.widgets.ui.WidgetLayout
import localization.LocalizedStringResolver
import theme.Theme
import typography.TextStyle
import typography.setTextStyle

/** A widget that shows a title over a subtitle; either is hidden when the parameters have none. */
class TitleSubtitleWidgetLayout(context: Context) : WidgetLayout<TitleSubtitleWidgetParameters>(context, null, 0) {
    override val widgetCategory = "title_subtitle_widget"
    override val binding = TitleSubtitleWidgetBinding.inflate(LayoutInflater.from(context), this)
    override val verticalMargin = resources.getDimensionPixelSize(R.dimen.widget_min_margin)

    override fun bind(parameters: TitleSubtitleWidgetParameters, deliveryName: String, fragment: Fragment) {
        show(binding.title, parameters.title, "title", ColorScheme.defaults().text.title, TextStyle.Size.titleM)
        show(binding.subtitle, parameters.subtitle, "subtitle", ColorScheme.defaults().text.subtitle, TextStyle.Size.bodyM)
    }

    override fun getTrackingId(params: TitleSubtitleWidgetParameters): String? = null

    /**
     * role names the theme entry, "title" or "subtitle". color and style are the fallbacks used
     * when the theme has no entry under that role.
     */
    private fun show(view: TextView, key: String?, role: String, color: Int, style: TextStyle) {
        view.isVisible = key != null
        // A null key also sets null text, so a hidden row keeps no string from an earlier bind.
        view.text = key?.let { AppContext.getResolver().get<LocalizedStringResolver>().localize(it) }
        view.setTextColor(Theme.colors.section("widget").color(role, color))
        view.setTextStyle(Theme.textStyles.section("widget").style(role, style))
    }
}
