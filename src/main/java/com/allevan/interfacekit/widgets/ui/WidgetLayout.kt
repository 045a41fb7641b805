package com.allevan.interfacekit.widgets.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.viewbinding.ViewBinding
import condition.ConditionParameter
import screen.ScreenKeys
import tracking.TrackingKeys
import tracking.TrackingParams

/**
 * Base class for all widget layouts
 * T is the widget parameter type
 */
abstract class WidgetLayout<T : ConditionParameter<T>>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {

    abstract val binding: ViewBinding

    /**
     * Pixel value; the subclasses read it with getDimensionPixelSize.
     */
    abstract val verticalMargin: Int
    
    /**
     * Widget category for tracking
     */
    abstract val widgetCategory: String

    init {
        // Default params fill the parent's width and wrap the content height. A parent that adds
        // the view with its own params replaces them.
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Binds the widget layout with params and delivery data
     * @param parameters Widget parameters
     * @param deliveryName Name for tracking purposes
     * @param fragment Fragment hosting the widget
     */
    abstract fun bind(parameters: T, deliveryName: String, fragment: Fragment)

    /**
     * Gets the ID for tracking purposes
     */
    abstract fun getTrackingId(params: T): String?

    /**
     * Adds additional parameters to the tracking map
     * Can be overridden by subclasses to add specific tracking parameters
     * @param trackingMap The map of tracking parameters to be sent
     * @param params The widget parameters
     */
    open fun addExtraParams(
        trackingMap: LinkedHashMap<String, String>,
        params: ConditionParameter<*>
    ) {
        // Default implementation does nothing
    }


    /**
     * Builds the tracking parameters of this widget
     * 
     * @param params Widget parameters
     * @param screenName Screen/context name for tracking
     */
    fun buildTrackingParams(params: ConditionParameter<*>, screenName: String): LinkedHashMap<String, String> {
        // Insertion order is kept: category, screen name, id, then extras. addExtraParams runs
        // last, so it can overwrite any standard key.
        val trackingMap = LinkedHashMap<String, String>()

        // Add standard tracking params
        trackingMap[TrackingKeys.categoryKey(TrackingParams.Companion)] = widgetCategory
        // Callers may pass a delivery name here, as CardAdWidgetLayout does.
        trackingMap[ScreenKeys.screenNameKey(TrackingParams.Companion)] = screenName
        
        // Get ID for tracking
        getTrackingId(params as T)?.let {
            // When getTrackingId returns null, the id key is left out of the map rather than
            // stored empty.
            trackingMap[TrackingKeys.idKey(TrackingParams.Companion)] = it
        }
        
        // Add class-specific parameters through hook method
        addExtraParams(trackingMap, params)

        return trackingMap
    }

}
