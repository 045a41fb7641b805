/*
 * Shows one image full screen, driven by layout data that must be a FullScreenMediaLayoutData,
 * since every method casts requireLayoutData() to that type and another type throws
 * ClassCastException. The data arrives as a JSON string and is decoded with the app's resolved
 * Json instance. On view creation the themed background is applied, the image is loaded and the
 * navigation controls are wired to the binding's back and close buttons. Each resume records a
 * screen event.
 */
package app.fullscreenmedia

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import app.io.AppContext

import com.allevan.interfacekit.ui.viewBinding
import com.allevan.interfacekit.databinding.FullScreenMediaFragmentBinding
import com.allevan.interfacekit.fullscreenmedia.FullScreenMediaLayoutData
import com.allevan.interfacekit.navigation.layout.RedirectionHash

import common.track

import controls.NavigationControls
import controls.StandardNavigationControls

import kotlinx.serialization.SerializationException

import analytics.ScreenEvent

import fragments.LayoutDataFragment

import images.loadImage

import kotlinx.serialization.json.Json

import layout.LayoutData

import logging.logError

import redirection.RedirectionHashProvider

import analytics.Screen
import analytics.named

import kotlinx.serialization.serializer

import theme.WidgetBinding

import kotlin.reflect.typeOf

class FullScreenMediaFragment(data: FullScreenMediaLayoutData? = null) :
    LayoutDataFragment(data), RedirectionHashProvider {

    /**
     * Built by viewBinding with the shared inflater, which throws if any of the three required
     * child views is missing from the layout.
     */
    override val binding: FullScreenMediaFragmentBinding by
        viewBinding(FullScreenMediaInflater.instance)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back to this fragment records the
        // screen again.
        AppContext.getResolver()
            .track(
                ScreenEvent(
                    Screen.named(
                        (requireLayoutData() as FullScreenMediaLayoutData).analytics.name,
                        "full_screen_media"
                    ),
                    emptyMap()
                )
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setBackgroundColor(WidgetBinding.colors.backgroundColor)

        val layoutData = requireLayoutData() as FullScreenMediaLayoutData
        // The load is scoped to the view lifecycle rather than the fragment's, so it is tied to
        // the view that displays the image.
        binding.imageFullScreen.loadImage(
            image = layoutData.image,
            requestManager = viewLifecycleOwner.lifecycleScope,
            contentPlaceholder = true
        )
    }

    override fun getRedirectionHash(): RedirectionHash? =
        (requireLayoutData() as FullScreenMediaLayoutData).redirectionHash

    /**
     * Looks up the serializer for FullScreenMediaLayoutData from the Json instance's serializers
     * module. Only a SerializationException is logged, and it is then rethrown, so callers still
     * see the decoding failure.
     */
    override fun decodeLayoutData(layoutDataFormatted: String): LayoutData {
        val json: Json = AppContext.getResolver().get()
        val decoded = try {
            json.decodeFromString(json.serializersModule.serializer(typeOf<FullScreenMediaLayoutData>()), layoutDataFormatted)
        } catch (e: SerializationException) {
            AppContext.getResolver().logger
                .logError("String decoding of ${LayoutData.javaClass} went wrong: ${e.message}")
            throw e
        }
        return decoded as FullScreenMediaLayoutData
    }

    /**
     * The dark or light style of the controls follows the same theme colors that set the
     * background in onViewCreated.
     */
    override fun createNavigationControls(): NavigationControls =
        StandardNavigationControls(
            hostFragment = this,
            navigateBack = binding.navigateBackButton,
            navigateClose = binding.navigateCloseButton,
            darkNavigationControls = WidgetBinding.colors.isDarkBackground
        )
}
