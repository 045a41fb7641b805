/*
 * Binds a title counter widget. The icon and title come from the parameters and the theme, and a
 * tap opens onTap's route link through RedirectingWidgetLayout. The count is filled in by a
 * coroutine in the fragment's lifecycle scope, running on Dispatchers.IO. The counter is resolved
 * under the key the parameters name, with their params; if that fails, the failure is logged and
 * bindCounter gets null. Exceptions inside the coroutine go to its handler, which logs them
 * instead of letting them propagate.
 */
package com.allevan.interfacekit.widgets.ui.titlecounterwidget

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.io.AppContext
import bindings.TitleCounterWidgetBinding
import colors.ColorScheme
import com.allevan.egx.R
import com.allevan.interfacekit.counter.Counter
import com.allevan.interfacekit.widgets.initializer.TitleCounterWidgetParameters
import com.allevan.interfacekit.widgets.ui.redirectingwidget.RedirectingWidgetLayout
import images.loadImage
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localization.LocalizedStringResolver
import logging.logError
import registration.FeatureParams
import result.unwrap
import theme.Theme
import typography.TextStyle
import typography.setTextStyle
import widget2.bindCounter
import widgets.WidgetConfig
import widgetstate.WidgetStates

/**
 * A widget with an icon, a title and the number its counter counts (the counter bound under the
 * parameters' key, given their params), in the empty or filled colours; a tap opens the parameters' route link.
 */
class TitleCounterWidgetLayout(context: Context) : RedirectingWidgetLayout<TitleCounterWidgetParameters>(context, null, 0) {
    override val widgetCategory = "title_counter_widget"
    override val binding = TitleCounterWidgetBinding.inflate(LayoutInflater.from(context), this)
    override val verticalMargin = resources.getDimensionPixelSize(R.dimen.widget_min_margin)

    init {
        // Its own copy of the pill, so that tinting it leaves the other counters' alone.
        binding.counterText.background.mutate()
    }

    override fun bind(parameters: TitleCounterWidgetParameters, deliveryName: String, fragment: Fragment) {
        val container = AppContext.getResolver()
        binding.icon.loadImage(parameters.icon, fragment.lifecycleScope)
        binding.title.apply {
            text = container.get<LocalizedStringResolver>().localize(parameters.title)
            setTextColor(Theme.colors.section("widget").color("title", ColorScheme.defaults().text.title))
            setTextStyle(Theme.textStyles.section("widget").style("title", TextStyle.Size.titleM))
        }
        // setOnClickListener replaces any earlier listener, so a rebound widget opens only its
        // latest link.
        setOnClickListener { openRedirection(parameters.onTap.routeLink, parameters, deliveryName, fragment) }
        val counter = runCatching {
            // The counter's params are wrapped in FeatureParams, and the counter factories in
            // WidgetsModule take them back out as the single value.
            container.resolve(Counter::class, parameters.counter.key, FeatureParams(parameters.counter.params)).unwrap() as Counter<*>
        }.onFailure { container.logger.logError("No counter is bound under ${parameters.counter.key}", it) }.getOrNull()
        // The empty and filled colours come from the theme's widget.titleCounter section.
        val palette = WidgetConfig.WidgetPalette(Theme.colors.section("widget").section("titleCounter"))
        val failure = CoroutineExceptionHandler { _, e -> container.logger.logError("Counter ${parameters.counter.key} failed", e) }
        // The coroutine is tied to the fragment's lifecycle, not its view's, so it is cancelled
        // when the fragment is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.IO + failure) {
            bindCounter(this@TitleCounterWidgetLayout, counter, WidgetStates.TitleCounterState(), palette)
        }
    }

    /**
     * The item name from the tap's analytics serves as the tracking id.
     */
    override fun getTrackingId(params: TitleCounterWidgetParameters): String? = params.onTap.analytics.itemName
}
