/*
 * Shows an editorial page in a web view, built from EditorialPageLayoutData. Each start records a
 * screen event, the web view settings are adjusted around the base view setup, the redirection
 * hash comes from the data, and decode turns a JSON string into layout data using the app's Json
 * instance.
 */
package editorial

import af.UrlParameter
import analytics.Screen
import analytics.ScreenEvent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import app.io.AppContext
import com.allevan.interfacekit.editorial.EditorialPageLayoutData
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import common.track
import condition.ConditionParameter
import logging.logError
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import redirection.RedirectionHashProvider
import analytics.named
import webpage.WebPageFragment

class EditorialPageFragment : WebPageFragment<EditorialPageLayoutData>, RedirectionHashProvider {
    @Throws(NoSuchMethodException::class)
    constructor() : super(null)

    @Throws(NoSuchMethodException::class)
    constructor(data: EditorialPageLayoutData) : super(data)

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the fragment logs the screen again. The name
        // comes from the data's analytics and the type is fixed to editorial_page.
        AppContext.getResolver().track(
            ScreenEvent(
                Screen.named(
                    name = data.analytics.screenName,
                    type = "editorial_page"
                ),
                emptyList()
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView: WebView = binding.webView
        // File access is enabled before the superclass's onViewCreated runs, while zoom controls
        // are switched off only after it returns.
        webView.settings.allowFileAccess = true
        super.onViewCreated(view, savedInstanceState)
        webView.settings.builtInZoomControls = false
    }

    override fun getRedirectionHash(): RedirectionHash {
        return data.redirectionHash
    }

    override fun decode(string: String): UrlParameter<*> {
        val json =
            AppContext.getResolver().resolve(Json::class)
        // Only SerializationException is caught. It is logged and then rethrown, so callers still
        // see the failure, and any other exception passes through without being logged.
        return try {
            json.decodeFromString<EditorialPageLayoutData>(string)
        } catch (exception: SerializationException) {
            val e = exception
            AppContext.getResolver().logger.logError(
                "String decoding of ${ConditionParameter.Companion.javaClass} went wrong: ${e.message}",
                null
            )
            throw exception
        }
    }
}
