/*
 * Hand-written view bindings for widget layouts. Each inflate attaches its layout straight into
 * parent and then finds the views by id inside parent, so the binding's root is the parent, not a
 * new view. Because findViewById returns the first match in the tree, the parent should hold one
 * widget layout at a time. FullWidthImageWidgetBinding is built directly from views the caller
 * supplies.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.allevan.egx.R
import com.google.android.material.card.MaterialCardView

/** The views of card_ad_widget.xml, merged into the widget [root]. */
class CardAdWidgetBinding(private val root: View, val cardView: MaterialCardView, val imageView: ImageView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CardAdWidgetBinding {
            // With a non-null root, inflate attaches the layout's views to parent, which is why
            // parent serves as root below.
            inflater.inflate(R.layout.card_ad_widget, parent)
            // If the layout lacks an id, findViewById gives null, and the constructor's non-null
            // parameters then throw at this call.
            return CardAdWidgetBinding(parent, parent.findViewById(R.id.cardView), parent.findViewById(R.id.imageView))
        }
    }
}

/** The view of full_width_widget.xml, merged into the widget [root]. */
class FullWidthImageWidgetBinding(private val root: View, val fullWidthImageView: AppCompatImageView) : ViewBinding {
    override fun getRoot() = root
}

/** The view of text_widget.xml, merged into the widget [root]. */
class TextWidgetBinding(private val root: View, val text: TextView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TextWidgetBinding {
            inflater.inflate(R.layout.text_widget, parent)
            return TextWidgetBinding(parent, parent.findViewById(R.id.widgetText))
        }
    }
}

/** The views of title_subtitle_widget.xml, merged into the widget [root]. */
class TitleSubtitleWidgetBinding(private val root: View, val title: TextView, val subtitle: TextView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TitleSubtitleWidgetBinding {
            inflater.inflate(R.layout.title_subtitle_widget, parent)
            return TitleSubtitleWidgetBinding(parent, parent.findViewById(R.id.widgetTitle), parent.findViewById(R.id.widgetSubtitle))
        }
    }
}

/** The views of title_counter_widget.xml, merged into the widget [root]. */
class TitleCounterWidgetBinding(private val root: View, val icon: ImageView, val title: TextView, val counterText: TextView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TitleCounterWidgetBinding {
            inflater.inflate(R.layout.title_counter_widget, parent)
            return TitleCounterWidgetBinding(
                parent,
                parent.findViewById(R.id.widgetIcon),
                parent.findViewById(R.id.widgetTitle),
                parent.findViewById(R.id.counterText),
            )
        }
    }
}
