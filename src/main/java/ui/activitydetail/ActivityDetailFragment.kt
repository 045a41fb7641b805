/*
 * Shows the detail screen of one activity, driven by decoded ActivityDetailLayoutData that
 * supplies the activity id, list layout and style, favorites settings, routes and analytics name.
 * onViewCreated shows a loader and then collects the view model's detail flow. Each detail that
 * arrives hides the loader, restarts the widget-collection job, and refreshes the detail view,
 * favorite icon and item list. Taps on schedule items navigate only when a route is configured.
 * Every resume tracks a screen view. widgetsJob is the only mutable state, and each new detail
 * replaces it.
 */
package ui.activitydetail

import activitybase.BaseActivityFragment
import activitydetailmodel.ActivityDetail
import activitytheme.ActivityTheme
import analyticsevents.ScreenViewEvent
import analytics.IdKey
import analytics.AnalyticsKey
import analytics.PayloadKey
import analytics.Screen
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import clicks.setOnDebouncedClickListener
import com.allevan.event.activity.ActivityDetailLayoutData
import com.allevan.event.scheduleItem.ui.ScheduleItemViewData
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import injection.koin
import theme.resolveColor
import common.track
import imageloading.loadIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import layout.LayoutData
import logging.logError
import registration.FeatureParams
import resolution.unwrap
import themecolors.ColorToken
import viewmodel.ActivityViewModel
import viewmodel.ViewModelType
import kotlin.reflect.typeOf

class ActivityDetailFragment : BaseActivityFragment<ActivityDetailLayoutData> {

    private val layoutData
        get() = layoutDataDecoded

    /**
     * The factory is resolved from koin and cast, so a resolved object of another type fails with
     * a ClassCastException on first access to viewModel.
     */
    override val viewModel: ActivityViewModel by viewModels {
        unwrap(
            koin().resolve(ViewModelType::class, Unit, FeatureParams(emptyArray<Any?>())),
        ) as ViewModelProvider.Factory
    }

    override val screenTitle: String?
        get() = layoutData.analytics.name

    constructor() : super(null)

    constructor(
        layoutData: ActivityDetailLayoutData,
    ) : super(layoutData)

    override val redirectionHash: RedirectionHash?
        get() = layoutData.redirectionHash

    /** Collects the widget collections of the latest detail; a newer detail cancels it. */
    private var widgetsJob: Job? = null

    /**
     * The serializer is looked up by type through the Json instance's serializersModule, so
     * serializers registered in that module are used. A SerializationException is logged and then
     * rethrown, so the caller still sees the failure.
     */
    override fun parseLayoutData(layoutDataAsString: String): ActivityDetailLayoutData {
        val serialFormat = unwrap(
            koin().resolve(Json::class, Unit, FeatureParams(emptyArray<Any?>())),
        ) as Json
        return try {
            serialFormat.decodeFromString(
                serialFormat.serializersModule.serializer(typeOf<ActivityDetailLayoutData>()),
                layoutDataAsString,
            ) as ActivityDetailLayoutData
        } catch (e: SerializationException) {
            koin().logger.logError(
                "String decoding of ${LayoutData.Companion.javaClass} went wrong: ${e.message}",
            )
            throw e
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a scheduleItemRoute a null callback is passed, so onScheduleItemTap is only
        // wired up when a route exists.
        val onScheduleItemClickCallback: ((ScheduleItemViewData) -> Unit)? =
            if (layoutData.scheduleItemRoute != null) ::onScheduleItemTap else null

        // Seeds the view model with the layout's own widget collections before any detail has
        // loaded.
        viewModel.widgetCollections.value = layoutData.collections

        setupRecyclerView(
            layoutData.itemsLayout,
            layoutData.itemsStyle,
            onScheduleItemClickCallback = onScheduleItemClickCallback,
        )

        // The loader stays visible and the content hidden until the first detail is emitted.
        binding.detailContent.visibility = View.GONE
        binding.detailLoader.visibility = View.VISIBLE

        // Runs in the view's lifecycle scope, so collection ends when the view is destroyed.
        // flowOn moves only the upstream work to IO, while the block below stays on the scope's
        // main dispatcher. collectLatest cancels the handling of a detail if a newer one arrives
        // mid-block.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getActivityDetail(layoutData.activityId, layoutData.showAll)
                .flowOn(Dispatchers.IO)
                .collectLatest { detail ->
                    binding.detailContent.visibility = View.VISIBLE
                    binding.detailLoader.visibility = View.GONE
                    setupDetailView(detail)
                    updateDetailView(detail, false)
                    setupFavoriteIcon(detail)
                    updateRecyclerView(detail, layoutData.itemsLayout, layoutData.itemsStyle, false, false)
                }
        }
    }

    /**
     * Navigation needs both a configured route and a non-null result from getRoute; otherwise the
     * tap does nothing. The item id is passed as a string route argument.
     */
    private fun onScheduleItemTap(scheduleItem: ScheduleItemViewData) {
        layoutData.scheduleItemRoute?.let {
            navigationRouter.getRoute(
                routeDefinition = it,
                routeArgs = mapOf("scheduleItemId" to scheduleItem.itemId.toString()),
            )?.let {
                navigator.push(
                    it,
                    this,
                )
            }
        }
    }

    private fun setupDetailView(detail: ActivityDetail) {
        // Cancelling first keeps at most one widget collection running. A detail without an
        // eventId still stops the previous collection and starts none.
        widgetsJob?.cancel()
        detail.eventId?.let { eventId ->
            widgetsJob = viewLifecycleOwner.lifecycleScope.launch {
                // Uses the fragment's lifecycle, so widget collection restarts on every start and
                // is cancelled on every stop.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    binding.detailWidgetCollectionView.setupWidgets(
                        widgetCollections = viewModel.getWidgetCollections(eventId),
                        lifecycleOwner = this@ActivityDetailFragment,
                        tag = layoutData.analytics.name,
                    ).collect()
                }
            }
        }
    }

    private fun setupFavoriteIcon(detail: ActivityDetail) {
        layoutData.favoritesEditing?.let { favoritesEditing ->
            binding.detailFavoriteIcon.apply {
                visibility = View.VISIBLE
                val iconColor = ActivityTheme.detail.favoriteIcon
                setColorFilter(
                    koin().resolveColor(
                        iconColor.keysFor("myActivityIcon"),
                        ColorToken.defaults().fallback.value,
                    ),
                )
                // Favorite state is read once per call. The icon and click action change only when
                // a new detail re-runs this setup.
                val isFavorite = viewModel.favorites.isFavorite(layoutData.activityId)
                val addIcon = favoritesEditing.addIcon
                val removeIcon = favoritesEditing.removeIcon
                val onClick: (View) -> Unit
                if (isFavorite) {
                    contentDescription = addIcon.accessibilityLabel
                    loadIcon(removeIcon.image, viewLifecycleOwner.lifecycleScope)
                    onClick = { viewModel.removeFavorite(detail) }
                } else {
                    contentDescription = removeIcon.accessibilityLabel
                    loadIcon(addIcon.image, viewLifecycleOwner.lifecycleScope)
                    onClick = { viewModel.addFavorite(detail) }
                }
                // Clicks arriving within 1000 ms of the previous one are debounced.
                setOnDebouncedClickListener(1000, onClick)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Launched in the fragment's scope, so every resume sends a new screen view event.
        lifecycleScope.launch {
            val environment = koin()
            val screen = Screen(layoutData.analytics.name, "activity_detail")
            val params = buildDetailParams()
            environment.track(ScreenViewEvent(screen, params))
        }
    }

    /**
     * The id entry is always present, and the payload entry is added only when
     * createActivityPayload returns a non-null value.
     */
    private suspend fun buildDetailParams(): Map<AnalyticsKey, String> {
        val params = mutableMapOf(AnalyticsKey.Companion.IdKey to layoutData.activityId.toString())
        viewModel.createActivityPayload(layoutData.activityId)?.let { params[AnalyticsKey.Companion.PayloadKey] = it }
        return params
    }
}
