/*
 * Shows a blocking loading screen while the view model switches to the project carried in the
 * decoded layout data. Setup in onViewCreated styles the label and spinner from theme colours,
 * collects the view model's errors, and only then starts the switch. Any non-null error opens a
 * dialog whose OK button goes back. Each resume records a project-switching screen event with the
 * project's title and id. Layout data arrives as a JSON string and is parsed by decodeLayoutData.
 */
package multiproject.ui

import analytics.AnalyticsData
import analytics.AnalyticsKey
import analytics.AnalyticsTracker
import analytics.Screen
import analytics.onboardingKey
import analytics.projectIdKey
import analytics.projectTitleKey
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.io.AppContext
import base.BaseFragment
import com.allevan.interfacekit.databinding.FragmentProjectSwitchingBinding
import com.allevan.interfacekit.multiproject.ProjectSwitchingLayoutData
import com.allevan.interfacekit.ui.viewBinding
import dialog.DialogViewModel
import event.viewmodel.factory.KoinViewModelInitializer
import registration.FeatureParams
import resolution.unwrap
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import condition.ConditionParameter
import localization.LocalizedStringResolver
import logging.Logger
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import typography.TextStyle
import theme.ThemeManager
import theme.resolveColor
import typography.setTextStyle
import widget.WidgetBinding
import widget.WidgetStyle

internal class ProjectSwitchingFragment(
    data: String? = null,
    context: ProjectSwitchingLayoutData? = null
) : BaseFragment<ProjectSwitchingLayoutData>(context, data) {
    override val binding by viewBinding(inflater = FragmentProjectSwitchingBinding::inflate)
    private val viewModel: ProjectSwitchingViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { KoinViewModelInitializer().viewModelFactory },
    )
    private val strings by lazy {
        unwrap(
            AppContext.getResolver().resolve(LocalizedStringResolver::class, Unit, FeatureParams(*arrayOf<Any?>()))
        ) as LocalizedStringResolver
    }
    private val dialogViewModel: DialogViewModel by lazy {
        unwrap(
            AppContext.getResolver().resolve(DialogViewModel::class, Unit, FeatureParams(*arrayOf<Any?>()))
        ) as DialogViewModel
    }
    /**
     * Built on first access and throws if the layout has no onboarding analytics; a displayName of
     * "Sales" gives the value "Sales Onboarding".
     */
    override val analyticsData: AnalyticsData by lazy {
        val onboardingAnalytics = layoutData.onboardingAnalytics
            ?: throw IllegalStateException("Onboarding analytics are null")
        AnalyticsData(
            screen = Screen(
                name = onboardingAnalytics.name,
                type = "project_switching"
            ),
            values = mapOf(
                AnalyticsKey.onboardingKey to
                    "${onboardingAnalytics.displayName} Onboarding"
            )
        )
    }

    /**
     * Fires on every resume, so returning to the screen records the event again.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.track(
            context = AppContext.getResolver(),
            data = AnalyticsData(
                screen = Screen(
                    name = layoutData.screen.name,
                    type = "project_switching",
                ),
                values = mapOf(
                    AnalyticsKey.projectTitleKey to layoutData.project.title.text,
                    AnalyticsKey.projectIdKey to (layoutData.project.id)
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears any error left in the shared view model before the switch starts.
        viewModel.error.value = null
        // Keeps the user from dismissing the screen while the switch is running.
        isCancelable = false
        // The view must hold focus so the key listener below receives key presses.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(BackKeyListener())

        // initialise views
        binding.projectSwitchingLabelView.apply {
            // The loading text is localized at runtime, so it follows the current language.
            text = strings.localize("interfaceKit.project_switching.loading")
            setTextStyle(ThemeManager.textStyleMapper["label", TextStyle.Size.bodyM])
            setTextColor(
                resolveColor(
                    AppContext.getResolver(),
                    WidgetBinding.style.keysFor("label"),
                    WidgetStyle.current().palette.label
                )
            )
        }

        // The spinner's tint comes from the same style lookup as the label colour, with the
        // palette's activity indicator colour as the fallback.
        binding.projectSwitchingProgressBar.indeterminateTintList = ColorStateList.valueOf(
            resolveColor(
                AppContext.getResolver(),
                WidgetBinding.style.keysFor("activityIndicator"),
                WidgetStyle.current().palette.activityIndicator
            )
        )

        // capture potential errors
        viewLifecycleOwner.lifecycleScope.launch {
            // Null values are skipped, so clearing the error does not open a dialog.
            viewModel.errors.collectLatest { error ->
                if (error != null) {
                    // Pressing OK leaves the screen, because the fragment cannot be cancelled any
                    // other way.
                    dialogViewModel.show(
                        message = strings.localize("common.an_error_occured"),
                        positiveLabel = strings.localize("common.ok"),
                        onPositiveAction = {
                            requireActivity().onBackPressed()
                        }
                    )
                    Logger.warn(AppContext.getResolver().logger(), "An error occured during switching project", error)
                }
            }
        }

        // Runs after the collector is launched so that an error from the switch still gets a
        // dialog.
        viewModel.switchProject(project = layoutData.project)
    }

    override fun decodeLayoutData(data: String): ConditionParameter<*> {
        val decoder = unwrap(
            AppContext.getResolver().resolve(Json::class, Unit, FeatureParams(*arrayOf<Any?>()))
        ) as Json
        // Parse failures are logged and then rethrown, so the caller still sees the exception.
        return try {
            decoder.decodeFromString<ProjectSwitchingLayoutData>(data)
        } catch (e: SerializationException) {
            Logger.warn(AppContext.getResolver().logger(), "String decoding of ${ConditionParameter.javaClass} went wrong: ${e.message}")
            throw e
        }
    }
}
