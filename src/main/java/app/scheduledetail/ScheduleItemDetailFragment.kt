/*
 * Shows one schedule item in detail, built on DetailFragment with ScheduleItemDetailLayoutData as
 * its layout data. The view model comes from a factory resolved through the app's resolver and
 * supplies both the detail stream and the item's default name. Once the view exists, each emitted
 * detail is shown and its first item is bound to the schedule item view. On every resume a screen
 * event is tracked with the item id and, when found, its label. Layout data can also be rebuilt
 * from a JSON string through a resolved Json instance.
 */
package app.scheduledetail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.Screen
import app.analytics.AnalyticsKey
import app.analytics.event.ScreenEvent
import app.analytics.itemId
import app.analytics.itemLabel
import base.DetailViewModel
import app.detailscreen.DetailFragment
import app.io.AppContext
import layout.LayoutData
import logging.logError
import registration.FeatureParams
import resolution.unwrap
import app.schedule.viewmodel.ScheduleItemDetailLoader
import app.scheduleitemview.bindScheduleItem
import common.track
import app.viewmodelfactory.AppViewModelFactory
import com.allevan.event.scheduleItem.ui.ScheduleItemViewData
import com.allevan.event.scheduleItem.ui.scheduledetail.ScheduleItemDetailLayoutData
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class ScheduleItemDetailFragment : DetailFragment<ScheduleItemDetailLayoutData> {

    /**
     * The viewModels delegate is lazy, so the factory is only resolved when viewModel is first
     * accessed.
     */
    private val viewModel: ScheduleItemDetailLoader by viewModels {
        unwrap(AppContext.getResolver().resolve(AppViewModelFactory::class, Unit, FeatureParams())) as ViewModelProvider.Factory
    }

    /**
     * Android recreates fragments through their no-argument constructor, so this one must stay and
     * passes null layout data to the base class.
     */
    constructor() : super(null)

    constructor(data: ScheduleItemDetailLayoutData) : super(data)

    // Screen-view properties: the item id and, when available, its label.
    private suspend fun analyticsProperties(): Map<AnalyticsKey, String> {
        val properties = mutableMapOf(AnalyticsKey.itemId() to layoutData.id.toString())
        // The lookup suspends, and a missing name only drops the label entry: id 7 with no default
        // name gives just itemId mapped to "7".
        val label = viewModel.getScheduleItemDefaultName(layoutData.id)
        if (label != null) {
            properties[AnalyticsKey.itemLabel()] = label
        }
        return properties
    }

    override fun screenTitle(): String {
        return layoutData.title.text
    }

    override fun detailViewModel(): DetailViewModel<*> {
        return viewModel
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen tracks another screen view; a coroutine
        // is needed because building the properties suspends.
        lifecycleScope.launch {
            AppContext.getResolver().track(
                ScreenEvent(Screen(layoutData.title.text, "schedule_detail"), analyticsProperties())
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collecting in the view's lifecycle scope ends the collection when the view is destroyed,
        // even if the fragment itself lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getScheduleDetailItem(layoutData.id, layoutData.expanded).collect { data ->
                showDetail(data, false)
                binding.detailScheduleItemView.bindScheduleItem(
                    data.items[0] as ScheduleItemViewData,
                    this@ScheduleItemDetailFragment,
                    lifecycleScope,
                    layoutData.title.text,
                    layoutData.itemAppearance,
                    layoutData.itemOptions
                )
            }
        }
        // For id 42 the name is "scheduleItem_42_detail_primary".
        setPrimaryElementName("scheduleItem_${layoutData.id}_detail_primary")
    }

    override fun redirectionHash(): RedirectionHash {
        return layoutData.redirectionHash
    }

    override fun decodeLayoutData(encoded: String): LayoutData {
        val companion = LayoutData.Companion
        val json = unwrap(AppContext.getResolver().resolve(Json::class, Unit, FeatureParams())) as Json
        try {
            return json.decodeFromString<ScheduleItemDetailLayoutData>(encoded)
        } catch (e: SerializationException) {
            // The failure is logged and then rethrown, so the caller still receives the
            // SerializationException.
            AppContext.getResolver().logger().logError("String decoding of ${companion.javaClass} went wrong: ${e.message}")
            throw e
        }
    }
}
