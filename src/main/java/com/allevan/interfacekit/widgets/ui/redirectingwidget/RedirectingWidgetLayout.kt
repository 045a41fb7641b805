/*
 * The base for widget layouts whose tap navigates. The first openRedirection reads the link from
 * parameters that implement Redirecting and does nothing for others. The second records a
 * widget_tap event and then asks the resolver's Navigator to open the link from the given
 * fragment. Subclasses call either one from their click listener.
 */
package com.allevan.interfacekit.widgets.ui.redirectingwidget

import analytics.AnalyticsKey
import analytics.EventName
import analytics.provider.AnalyticsProvider
import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import app.io.AppContext
import com.allevan.interfacekit.widgets.ui.WidgetLayout
import condition.ConditionParameter
import navigation.Navigator
import widget.WidgetEventAnalytics

/** A widget whose tap opens a redirection (a route link of the content); the tap is tracked as "widget_tap" with the widget's tracking params. */
abstract class RedirectingWidgetLayout<T : ConditionParameter<T>>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : WidgetLayout<T>(context, attrs, defStyleAttr) {

    /** Parameters that name the redirection their widget's tap opens. */
    interface Redirecting {
        val redirection: String?
    }

    /** Opens the redirection [parameters] name, if they name one. */
    fun openRedirection(parameters: T, deliveryName: String, fragment: Fragment) {
        (parameters as? Redirecting)?.redirection?.let { openRedirection(it, parameters, deliveryName, fragment) }
    }

    /** Tracks the tap and opens the layout [redirection] names from [fragment]. */
    fun openRedirection(redirection: String, parameters: T, deliveryName: String, fragment: Fragment) {
        val container = AppContext.getResolver()
        // The tracking params built for these parameters and this screen are keyed by strings, and
        // each key is wrapped as an AnalyticsKey.
        val analytics = buildTrackingParams(parameters, deliveryName).mapKeys { AnalyticsKey(it.key) }
        // The event is registered before navigating, so the tap is recorded even if navigate
        // throws.
        WidgetEventAnalytics(EventName("widget_tap"), analytics).registerWith(AnalyticsProvider(container))
        // No arguments are passed beyond the link itself.
        container.get<Navigator>().navigate(redirection, fragment, emptyMap())
    }
}
