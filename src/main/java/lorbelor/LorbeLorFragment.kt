/*
 * Shows a performer detail screen from its layout data. It first renders the static performers and
 * schedule items behind a placeholder, then collects the view model's performer flow and rebinds
 * the name, favorite icon and schedule on each emission. Every resume reports a screen view whose
 * parameters come from a suspending name lookup in loadLayoutParams. Schedule item taps resolve a
 * route from the layout's schedule item layout id and navigate to it, and decodeLayoutData turns a
 * JSON string into layout data, logging and rethrowing serialization failures.
 */
package lorbelor

import analytics.INTERNAL_ID
import analytics.LayoutParamType
import analytics.PREFAB_ID
import analytics.Screen
import analytics.ScreenViewEvent
import analytics.performerDetail
import common.track
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import logging.logError
import lorbelor.PerformerBaseFragment as BaseFragment
import com.allevan.event.performers.LorbeLorLayoutData
import com.allevan.event.scheduleItem.ui.ScheduleItemViewData
import com.allevan.interfacekit.color.DefaultColors
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import injection.koin
import dependencies.get
import event.performers.tags.TagsViewModel
import imageloading.loadIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import layout.LayoutData
import colors.ColorScheme
import theme.ColorDefaults
import theme.resolveColor
import ui.setThrottledClickListener
import viewmodel.PerformerViewModelFactory

public class LorbeLorFragment : BaseFragment<LorbeLorLayoutData> {

    public companion object {
        public const val DEFAULT_INDEX: Int = 0
    }

    public constructor() : super(null)

    public constructor(data: LorbeLorLayoutData) : super(data)

    override val viewModel: TagsViewModel by viewModels {
        get<PerformerViewModelFactory>()
    }

    override val performerName: String
        get() = layoutData.analytics.name

    override fun onResume() {
        super.onResume()
        // Tracking runs in a coroutine because loadLayoutParams suspends on viewModel.getName; it
        // uses the fragment's lifecycleScope rather than the view's, so it runs on every resume.
        lifecycleScope.launch {
            koin().track(
                ScreenViewEvent(
                    Screen.performerDetail(layoutData.analytics.name),
                    loadLayoutParams(),
                ),
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The tap handler is passed only when the layout has a schedule item layout id; otherwise
        // taps get a null handler.
        setUpPerformerItems(
            layoutData.performers,
            layoutData.scheduleItems,
            if (layoutData.scheduleItemLayoutId != null) ::onScheduleItemTap else null,
        )

        // Content stays hidden and the placeholder shown until the first performer emission swaps
        // them.
        binding.performerContent.isVisible = false
        binding.performerPlaceholder.isVisible = true

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getPerformerFlow(
                layoutData.userId,
                layoutData.includeScheduleItems,
            )
                .flowOn(Dispatchers.IO)
                .collectLatest { performer ->
                    binding.performerContent.isVisible = true
                    binding.performerPlaceholder.isVisible = false
                    performer.name?.let(::showName)
                    bindPerformer(performer, true)
                    // The favorite button is made visible only when the layout supplies
                    // favoriteIcon; without it, its visibility is left as it was.
                    layoutData.favoriteIcon?.let { favoritesEditing ->
                        binding.performerFavorite.apply {
                            isVisible = true
                            val iconColors = ColorDefaults.current.icons
                            setColorFilter(
                                koin().resolveColor(
                                    iconColors.keysFor("myActivityIcon"),
                                    ColorScheme.defaults().icon.colors,
                                ),
                            )
                            // The favorite state is read once per emission, so the icon and click
                            // handler reflect it only until the next performer is emitted. The
                            // description comes from the opposite state to the image: a favorite
                            // shows the selected image with the unselected description.
                            val isFavorite = viewModel.favorites.isFavorite(layoutData.userId)
                            // The click action toggles the favorite state shown by the icon
                            val onClick: (View) -> Unit
                            if (isFavorite) {
                                contentDescription = favoritesEditing.unselected.contentDescription
                                loadIcon(favoritesEditing.selected.image, viewLifecycleOwner.lifecycleScope)
                                onClick = { removePerformerFavoriteReporting(performer) }
                            } else {
                                contentDescription = favoritesEditing.selected.contentDescription
                                loadIcon(favoritesEditing.unselected.image, viewLifecycleOwner.lifecycleScope)
                                onClick = { addPerformerReportingFavorite(performer) }
                            }
                            // Repeated taps are throttled by the interval of 1000 passed here.
                            setThrottledClickListener(1000, onClick)
                        }
                    }
                    bindSchedule(
                        performer,
                        layoutData.performers,
                        layoutData.scheduleItems,
                        true,
                        true,
                    )
                }
        }
    }

    private fun onScheduleItemTap(scheduleItem: ScheduleItemViewData) {
        // Nothing happens when there is no layout id or resolveRoute returns null. For an item id
        // of 42, the route is resolved with params {"scheduleItemId" to "42"}.
        layoutData.scheduleItemLayoutId?.let { layoutId ->
            routeResolver.resolveRoute(
                layoutId = layoutId,
                params =
                    mapOf(
                        "scheduleItemId" to scheduleItem.itemId.toString(),
                    ),
            )?.let {
                navigator.navigate(it, this)
            }
        }
    }

    override val redirectionHash: RedirectionHash
        get() = layoutData.redirectionHash

    override val statusBarColors: DefaultColors.StatusBar
        get() = layoutData.colorOverride ?: ColorDefaults.current.statusBar

    override fun decodeLayoutData(data: String): LorbeLorLayoutData {
        val json = get<Json>()
        return try {
            json.decodeFromString<LorbeLorLayoutData>(data)
        } catch (e: SerializationException) {
            // The error is logged and then rethrown, so the caller still sees the failure.
            koin().logger.logError("String decoding of ${LayoutData.javaClass} went wrong: ${e.message}")
            throw e
        }
    }

    private suspend fun loadLayoutParams(): Map<LayoutParamType, String> {
        // PREFAB_ID is always present, and INTERNAL_ID is added only when getName returns a name.
        // For a user id "u1" and name "Ana", the map holds both entries; for a null name, it holds
        // only PREFAB_ID to "u1".
        val layoutParams = mutableMapOf(
            LayoutParamType.PREFAB_ID to layoutData.userId,
        )

        viewModel
            .getName(layoutData.userId)
            ?.let { name ->
                layoutParams[LayoutParamType.INTERNAL_ID] = name
            }

        return layoutParams
    }
}
