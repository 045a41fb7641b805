/*
 * Shows a card ad as an image inside a card and logs an ad impression each time it is bound. The
 * card's border and shadow colors are set once at construction. Each bind call loads the image,
 * sets or clears the touch handling depending on whether a redirection exists, and then sends an
 * "ad_impression" event. The event's parameters come from the inherited buildTrackingParams, which
 * calls back into getTrackingId and addExtraParams here.
 */
package com.allevan.interfacekit.widgets.ui.cardadwidget

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.io.AppContext
import bindings.CardAdWidgetBinding
import com.allevan.egx.R
import com.allevan.interfacekit.widgets.initializer.CardAdWidgetLayoutParameters
import com.allevan.interfacekit.widgets.ui.redirectingwidget.RedirectingWidgetLayout
import condition.ConditionParameter
import helpers.Analytics
import theme.resolveColor
import images.loadImage
import style.WidgetBinding
import colors.ColorScheme
import tracking.TrackingEvent
import tracking.TrackingKeys
import tracking.TrackingParams
import views.CardTouchListener
import views.applyShadow

class CardAdWidgetLayout(context: Context) : RedirectingWidgetLayout<CardAdWidgetLayoutParameters>(context, null, 0) {

    override val widgetCategory = "card_ad_widget"
    /**
     * Inflating with this as the parent attaches the card's views directly to this layout.
     */
    override val binding = CardAdWidgetBinding.inflate(LayoutInflater.from(context), this)

    override val verticalMargin = resources.getDimensionPixelSize(R.dimen.widget_min_margin)

    init {
        // Border and shadow colors come from the current widget style, falling back to the default style's color
        binding.cardView.strokeColor = resolveColor(
            AppContext.getResolver(),
            WidgetBinding.current.style.colors("border"),
            ColorScheme.defaults().palette.fallbackColor
        )
        binding.cardView.applyShadow(
            resolveColor(
                AppContext.getResolver(),
                WidgetBinding.current.style.colors("shadow"),
                ColorScheme.defaults().palette.fallbackColor
            )
        )
    }

    override fun bind(parameters: CardAdWidgetLayoutParameters, deliveryName: String, fragment: Fragment) {
        binding.imageView.loadImage(parameters.url, fragment.lifecycleScope, false)

        // Only a non-null redirection installs the touch listener, whose second callback opens
        // that redirection with the same parameters, delivery name and fragment.
        parameters.redirection?.let { redirection ->
            setOnTouchListener(
                CardTouchListener(
                    context,
                    { performClick() },
                    { openRedirection(redirection, parameters, deliveryName, fragment) }
                )
            )
        } ?: run {
            binding.root.setOnTouchListener(null)
        }

        val container = AppContext.getResolver()
        // Every call to bind sends one impression, so binding the same widget again logs another
        // event.
        val event = TrackingEvent("ad_impression")

        // Get widget tracking params from base class
        val trackingParams = buildTrackingParams(parameters, deliveryName)

        Analytics.track(container) { it.logEvent(event, trackingParams) }
    }
    
    /**
     * A null id makes buildTrackingParams leave the id key out of the map.
     */
    override fun getTrackingId(params: CardAdWidgetLayoutParameters): String? {
        return params.cardAd.id
    }
    
    override fun addExtraParams(
        trackingMap: LinkedHashMap<String, String>, 
        params: ConditionParameter<*>
    ) {
        // Add category rank
        (params as CardAdWidgetLayoutParameters).let {
          // Runs last in buildTrackingParams, so the map's order is category "card_ad_widget",
          // screen name (deliveryName), id if present, then categoryRank.
          trackingMap[TrackingKeys.extraKey(TrackingParams.Companion)] =  params.cardAd.categoryRank
        }
    }
}
