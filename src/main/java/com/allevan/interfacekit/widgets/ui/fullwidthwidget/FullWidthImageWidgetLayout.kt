package com.allevan.interfacekit.widgets.ui.fullwidthwidget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.io.AppContext
import bindings.FullWidthImageWidgetBinding
import clicks.ThrottledClick
import com.allevan.egx.R
import com.allevan.interfacekit.widgets.initializer.FullWidthImageWidgetParameters
import com.allevan.interfacekit.widgets.ui.redirectingwidget.RedirectingWidgetLayout
import common.findChildView
import images.loadImage
import localization.LocalizedStringResolver

/**
 * A full width image widget that spans the entire width of its parent view.
 * This widget is designed to display images that fill the available horizontal space.
 */
class FullWidthImageWidgetLayout(context: Context) : RedirectingWidgetLayout<FullWidthImageWidgetParameters>(context, null, 0) {

    override val widgetCategory = "image_widget"
    override val binding: FullWidthImageWidgetBinding

    /**
     * Inflated by hand, with the binding built from the found view. The base init has already set
     * layoutParams by this point.
     */
    init {
        // Inflate the layout
        LayoutInflater.from(context).inflate(R.layout.full_width_widget, this)
        // Fails at construction, naming the missing resource, rather than later on the first bind.
        val fullWidthImageView = findChildView<AppCompatImageView>(this, R.id.fullWidthImageView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.fullWidthImageView)
            )
        binding = FullWidthImageWidgetBinding(this, fullWidthImageView)
    }

    /**
     * Declared after init; property initializers and init blocks run in source order.
     */
    override val verticalMargin = resources.getDimensionPixelSize(R.dimen.widget_full_width_min_margin)

    // The container is fetched now, the service itself on first use
    private val localizationService: LocalizedStringResolver by AppContext.getResolver().let { container ->
        lazy { container.get<LocalizedStringResolver>() }
    }

    override fun bind(parameters: FullWidthImageWidgetParameters, deliveryName: String, fragment: Fragment) {
        // Load the image
        binding.fullWidthImageView.loadImage(
            image = parameters.imageUrl,
            requestManager = fragment.lifecycleScope
        )

        // Without a description, the image is hidden from accessibility services instead of being
        // announced with no label.
        parameters.imageDescription?.let {
            binding.fullWidthImageView.contentDescription = localizationService.localize(it)
            binding.fullWidthImageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        } ?: run {
            binding.fullWidthImageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        // Set click functionality
        // Use ThrottledClick to prevent double taps
        ThrottledClick.attach(
            binding.root,
            intervalMs = 1000
        ) {
            // Taps within 1000 ms of the last accepted one are dropped, so a double tap opens the
            // redirection only once.
            openRedirection(parameters, deliveryName, fragment)
        }
    }
    
    override fun getTrackingId(params: FullWidthImageWidgetParameters): String? {
        return params.trackingInfo.id
    }
}
