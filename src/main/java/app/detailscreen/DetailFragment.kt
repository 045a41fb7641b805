/*
 * Builds a detail screen from schedule_item_detail_fragment. A binding finds each view by id, and
 * an abstract fragment sets up the toolbar with themed colours, typography and a localized title,
 * then fills texts and photos from view data. Subclasses supply the title key, view model and
 * redirection hash, and call showDetail with their data.
 */
package app.detailscreen

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import base.DetailViewModel
import images.loadImage
import app.scheduleitemview.ScheduleItemView
import app.ui.toPx
import colors.ToolbarColors
import com.allevan.egx.R
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.interfacekit.ui.viewBinding
import com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar
import controls.NavigationControls
import detail.DetailViewData
import fragments.LayoutDataFragment
import layout.LayoutData
import localization.localize
import theme.Theme
import toolbar.ToolbarConfigImpl
import typography.NavigationTypography

/** The views of schedule_item_detail_fragment.xml. */
class DetailFragmentBinding private constructor(private val root: LinearLayout) : ViewBinding {
    /**
     * Each lookup runs at construction, so the inflated layout must contain all six ids.
     */
    val detailToolbar: KibaToolbar = root.findViewById(R.id.detailToolbar)
    val detailPhotos: LinearLayout = root.findViewById(R.id.detailPhotos)
    val detailTitle: TextView = root.findViewById(R.id.detailTitle)
    val detailSubtitle: TextView = root.findViewById(R.id.detailSubtitle)
    val detailDescription: TextView = root.findViewById(R.id.detailDescription)
    val detailScheduleItemView: ScheduleItemView = root.findViewById(R.id.detailScheduleItemView)

    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * The layout is inflated with no parent, so the root's XML layout parameters are not
         * applied until it is attached.
         */
        fun inflate(inflater: LayoutInflater) =
            DetailFragmentBinding(inflater.inflate(R.layout.schedule_item_detail_fragment, null, false) as LinearLayout)
    }
}

/**
 * A detail screen of layout data [T]: a toolbar with its title, the item's photos, name, subtitle and
 * description, and the part the screen binds itself.
 */
abstract class DetailFragment<T : LayoutData>(data: T?) : LayoutDataFragment(data) {
    override val binding: DetailFragmentBinding by viewBinding(DetailFragmentBinding::inflate)

    @Suppress("UNCHECKED_CAST")
    val layoutData: T get() = requireLayoutData() as T

    abstract fun screenTitle(): String

    abstract fun detailViewModel(): DetailViewModel<*>

    abstract fun redirectionHash(): RedirectionHash

    override fun createNavigationControls() = object : NavigationControls {
        override fun bind() =
            ToolbarConfigImpl(this@DetailFragment, binding.detailToolbar, ToolbarColors(Theme.colors), NavigationTypography(Theme.textStyles), requireContext().localize(screenTitle())).apply()
    }

    /** Shows [data]'s texts and photos; [animate] fades them in. */
    fun showDetail(data: DetailViewData<*>, animate: Boolean) {
        binding.detailTitle.text = data.name
        binding.detailSubtitle.text = data.subtitle
        // The subtitle and description views are hidden when null, so no empty gap shows.
        binding.detailSubtitle.isVisible = data.subtitle != null
        binding.detailDescription.text = data.description
        binding.detailDescription.isVisible = data.description != null
        // Old photos are removed first so that a rebind does not duplicate them; an empty list
        // leaves the row empty.
        binding.detailPhotos.removeAllViews()
        data.photos.forEach { photo ->
            binding.detailPhotos.addView(ImageView(requireContext()).apply {
                adjustViewBounds = true
                // Photos keep their aspect ratio and are at least 120.toPx() tall; each load runs
                // in the view lifecycle's scope.
                minimumHeight = 120.toPx()
                loadImage(photo, viewLifecycleOwner.lifecycleScope)
            })
        }
        // The fade restarts from fully transparent on every call with animate true.
        if (animate) binding.root.apply { alpha = 0f; animate().alpha(1f) }
    }

    /** Names the screen's primary element (its title) for shared-element transitions. */
    fun setPrimaryElementName(name: String) = ViewCompat.setTransitionName(binding.detailTitle, name)
}
