/*
 * Shows an inbox screen: layout data is decoded from JSON, notifications are loaded through the
 * view model for a resolved language, then grouped by date in the chosen time zone and flattened
 * into date-header and item rows for the adapter. onViewCreated creates the adapter before
 * launching the load coroutine, because showNotifications submits the list to that lateinit field
 * once loading returns. A tap looks the notification up in the repository, records analytics from
 * the view model's grouped copy, and passes the route link to the action handler. An empty result
 * shows an empty view styled from the widget style and text theme.
 */
package app.inbox

import actions.ActionHandlerService
import analytics.AnalyticsEvent
import analytics.Screen
import analytics.ScreenEvent
import analytics.named
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.allevan.interfacekit.databinding.FragmentInboxBinding
import com.allevan.interfacekit.inbox.InboxLayoutData
import com.allevan.interfacekit.inbox.Notifications
import com.allevan.interfacekit.ui.viewBinding
import app.io.AppContext
import common.track
import dependencies.get
import dependencies.inject
import images.setImage
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import layout.LayoutData
import localization.LocalizedStringResolver
import localization.languageFor
import localization.locale
import localization.titleFor
import logging.logError
import navigation.ScreenTracker
import storage.LocalStorage
import preferences.threadSafe
import screen.BaseFragment
import screen.FeatureKeys
import storage.InboxRepository
import theme.ColorStyleMapper
import theme.WidgetBinding
import theme.WidgetStyle
import theme.resolveColor
import timezone.TimezoneProvider
import topbar.TopBarHelper
import typography.TextStyle
import typography.TextStyleMapper
import typography.TextTheme
import typography.setTextStyle
import viewmodel.InboxViewModel
import views.ScrollListener
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Fragment that displays the inbox list with notifications grouped by date.
 */

@Suppress("TooManyFunctions")
class InboxFragment(
    config: InboxLayoutData? = null,
) : BaseFragment<InboxLayoutData>(config),
    ScreenTracker {
    override val binding: FragmentInboxBinding by viewBinding(FragmentInboxBinding::inflate)

    /** Adapter managing inbox list display. */
    private lateinit var inboxAdapter: InboxAdapter

    /** ViewModel providing inbox data and state. */
    private val viewModel: InboxViewModel by viewModels()

    /** Provider for resolving timezone. */
    private val timeZoneProvider by inject<TimezoneProvider>()

    /** Local storage holding the received notifications. */
    private val configProvider by inject<LocalStorage>()

    /** Provider for handling link actions. */
    private val actionHandlerProvider by inject<ActionHandlerService>()

    /** Provider for localized strings. */
    private val stringResolverProvider by inject<LocalizedStringResolver>()

    /** Handles notification tap actions and navigation. */
    private val notificationTapHandler: (String) -> Unit = { id ->
        InboxRepository(configProvider.storage.threadSafe())
            .items
            .value
            .firstOrNull { notification -> notification.id == id }
            ?.onTap
            ?.let { action ->
                viewModel
                    .group(timeZone)
                    .values
                    .flatten()
                    .find { it.id == id }
                    ?.onTap
                    ?.let { onTap ->
                        val tracking = onTap.analytics
                        // Analytics are tracked only if the view model's grouped notifications
                        // hold the same id with an onTap. A null event name is sent as an empty
                        // string, and the event carries a count of 1.
                        AppContext.getResolver().track(
                            AnalyticsEvent(tracking.name.orEmpty(), tracking.attributes, 1),
                        )
                    }

                // Navigation uses the repository's onTap and does not depend on the tracking
                // lookup. A missing id or a null onTap in the repository skips both tracking and
                // navigation.
                actionHandlerProvider
                    .handle(this, action.routeLink)
            }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The background comes from the shared widget style and is set before any content is
        // shown.
        binding.root.setBackgroundColor(WidgetBinding.widgetStyle.backgroundColor)

        // The adapter captures the time zone resolved at this moment. Later changes to the
        // layout's zone do not reach it.
        inboxAdapter = InboxAdapter(timeZone).also { inboxAdapter ->
            inboxAdapter.init()
        }

        binding.inboxRecyclerView.run {
            adapter = inboxAdapter

            // The scroll callback receives the fragment itself, so it can act on the fragment
            // while the list scrolls.
            addOnScrollListener(
                ScrollListener(
                    recyclerView = this,
                    callback = ScrollCallback(this@InboxFragment),
                ),
            )
        }

        // The progress bar is visible only while the state equals Loading. Every other state hides
        // it.
        FeatureKeys.observe(viewLifecycleOwner) {
            viewModel.state.collect { state ->
                binding.inboxProgressBar.isVisible = state == InboxViewModel.State.Loading
            }
        }

        // This runs in the view lifecycle scope, so the load and the list update are cancelled
        // together when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The language tag passed in is chosen by languageFor from the layout's localized
            // content and the resolver locale.
            viewModel.loadNotifications(
                languageFor(
                    layoutData.localizedContent,
                    AppContext.getResolver().locale.toLanguageTag(),
                ),
            )
            // This is called only after loadNotifications returns, so it reads the grouped result
            // from the same coroutine.
            showNotifications()
        }
    }

    /** Shows the loaded notifications grouped by date. */
    private fun showNotifications() {
        // The map keys notifications by date in the resolved zone. An empty map selects the empty
        // state below.
        val resolvedNotifications = viewModel.group(timeZone)

        if (resolvedNotifications.isNotEmpty()) {
            inboxAdapter.submitList(groupNotifications(resolvedNotifications))
            binding.inboxRecyclerView.isVisible = true
            binding.inboxEmptyView.isVisible = false
        } else {
            showEmptyState()
            // showEmptyState makes the empty view visible. This branch also hides the list so the
            // two never show at once.
            binding.inboxRecyclerView.isVisible = false
        }
    }

    override fun getRedirectionHash() = layoutData.redirectionHash

    /**
     * The title is resolved from the layout's top bar title, which may be null.
     */
    override fun createTopBar() = TopBarHelper(
        fragment = this,
        toolbar = binding.inboxToolbar,
        styleProvider = ColorStyleMapper(WidgetBinding.widgetStyle),
        typographyMapper = TextStyleMapper(TextTheme.current),
        title = stringResolverProvider.titleFor(layoutData.topBar?.title),
    )

    /**
     * A status bar set in the layout takes precedence over the widget style's default.
     */
    override fun getStatusBar() =
        layoutData.statusBar ?: WidgetBinding.widgetStyle.statusBar

    fun showEmptyState() {
        binding.inboxEmptyView.isVisible = true

        // The image load is tied to the view lifecycle scope, so it does not outlive the view.
        binding.inboxEmptyViewImage.setImage(layoutData.emptyImage, viewLifecycleOwner.lifecycleScope)
        binding.inboxEmptyViewTitle.run {
            text = stringResolverProvider.localize("interfaceKit.inbox.empty.title")

            // The title color comes from the style's "title" entry and falls back to the default
            // title color when that entry is missing.
            setTextColor(
                AppContext.getResolver().resolveColor(
                    WidgetBinding.widgetStyle.style["title"],
                    WidgetStyle.defaults.colors.title,
                ),
            )

            setTextStyle(
                textStyle = TextTheme.current.fonts.resolve("title", TextStyle.Name.titleL),
            )
        }

        binding.inboxEmptyViewSubtitle.run {
            text = stringResolverProvider.localize("interfaceKit.inbox.empty.message")

            // This uses the "text" entry and its default, paired with the bodyM fallback font
            // below.
            setTextColor(
                AppContext.getResolver().resolveColor(
                    WidgetBinding.widgetStyle.style["text"],
                    WidgetStyle.defaults.colors.text,
                ),
            )

            setTextStyle(
                textStyle = TextTheme.current.fonts.resolve("text", TextStyle.Name.bodyM),
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // A screen event is sent on every resume, not only on first display. Its name is built
        // from the layout's screen name and "inbox".
        AppContext.getResolver()
            .track(ScreenEvent(Screen.named(layoutData.analytics.screenName, "inbox"), emptyMap()))
    }

    /**
     * Only a SerializationException is logged here, and it is then rethrown, so callers still see
     * the failure. Other exception types pass through without logging.
     */
    override fun parseLayoutData(data: String): InboxLayoutData {
        val json = get<Json>()
        return try {
            json.decodeFromString<InboxLayoutData>(data)
        } catch (exception: SerializationException) {
            AppContext.getResolver().logger.logError(
                "String decoding of ${LayoutData.Companion.javaClass} went wrong: ${exception.message}",
            )

            throw exception
        }
    }

    /** Groups notifications by date, adding headers and mapping items to the list. */
    private fun groupNotifications(notifications: Map<ZonedDateTime, List<Notifications.Notification>>) =
        notifications
            .flatMap { (date, notifications) ->
                listOf(
                    InboxAdapter.DateHeader(date),
                    *mapNotifications(notifications).toTypedArray(),
                )
            }.distinct()

    /** Maps inbox notifications to adapter items; only notifications with a tap action get a tap listener. */
    private fun mapNotifications(notifications: List<Notifications.Notification>) =
        notifications
            .map { notification ->
                InboxAdapter.Item(
                    id = notification.id,
                    date = notification.date,
                    title = notification.title,
                    body = notification.message,
                    onTappedListener = if (notification.onTap != null) notificationTapHandler else null,
                )
            }

    /**
     * The zone is recomputed on each access. A layout id such as "Europe/Paris" is passed to
     * ZoneId.of, which throws for an invalid id. With no id in the layout, the provider's zone is
     * used.
     */
    private val timeZone
        get() = layoutData.timeZone?.let(ZoneId::of) ?: timeZoneProvider.get()
}
