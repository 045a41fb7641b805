/*
 * Turns a JSON command payload into a token and a route link, then signs in with the token and
 * opens the route. parseCommand decodes the payload with a Json instance taken from the app
 * resolver, and logs and rethrows any decoding failure. executeParsed starts a coroutine on the
 * injected scope that makes the login call before opening the deep link.
 */
package com.allevan.ticketing.providers.calrerel.login

import androidx.fragment.app.Fragment
import app.io.AppContext
import com.allevan.interfacekit.commands.CommandInfo
import app.commands.AbstractJsonCommand
import condition.ConditionParameter
import deeplink.DeepLinkHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import logging.logError
import navigation.NavigationResolver
import navigation.Navigator
import storage.LocalStorage
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import registration.FeatureParams
import qualifier.DefaultQualifier
import resolution.unwrap
import service.ShowclixLoginService
import settings.ShowclixSettings

/**
 * Command to handle magic link login requests.
 *
 * The command expects the parameters `token` and `routeLink`.
 */
class CalrerelLoginMagicLinkCommand(
    private val loginService: ShowclixLoginService,
    private val settings: ShowclixSettings,
    private val deepLinkHandler: DeepLinkHandler,
    private val scope: CoroutineScope,
) : AbstractJsonCommand<CalrerelLoginMagicLinkCommand.MagicLinkCommandData>() {
    companion object {
        val commandKey = CommandInfo.Key("Ticketing.Calrerel.MagicLink")
    }

    /**
     * Neither field has a default, so a payload missing either one fails to decode with a
     * SerializationException.
     */
    @Serializable
    class MagicLinkCommandData(
        val token: String,
        val routeLink: String,
    ) : ConditionParameter<MagicLinkCommandData> {
        /**
         * Hands back the generated serializer, so code that only knows the ConditionParameter type
         * can still encode and decode this class.
         */
        override fun serializer(): KSerializer<MagicLinkCommandData> = Companion.serializer()

        /** The layout the link opens, as the magic-link coroutine names it. */
        val target: String get() = routeLink
    }

    /** Resolves the layout a link names (MagicLinkCommandCoroutine). */
    val itemMenuRouter: NavigationResolver get() = AppContext.getResolver().get<NavigationResolver>()

    /**
     * Each of these getters asks the app resolver again on every access, and nothing is cached.
     */
    val localStorage: LocalStorage get() = AppContext.getResolver().get<LocalStorage>()

    val navigator: Navigator get() = AppContext.getResolver().get<Navigator>()

    override fun parseCommand(commandParameters: JsonElement): MagicLinkCommandData {
        // Json instance is resolved from the app's dependency container
        val json = unwrap(
            AppContext.getResolver().get(Json::class, DefaultQualifier, FeatureParams()),
        ) as Json
        return try {
            json.decodeFromJsonElement<MagicLinkCommandData>(commandParameters)
        } catch (e: SerializationException) {
            AppContext.getResolver().logger().logError(
                "JsonElement decoding of ${ConditionParameter.javaClass} went wrong: ${e.message}",
            )
            // Rethrowing after logging means the caller still receives the decoding failure and no
            // command runs.
            throw e
        }
    }

    override fun executeParsed(
        parsed: MagicLinkCommandData,
        activity: Fragment,
    ) {
        // launch returns at once, so executeParsed finishes before the login or the navigation
        // happens.
        scope.launch {
            loginService.loginWithMagicLink(activity, parsed.token)
            // Runs only after the login call returns; if that call throws, the link is not opened.
            deepLinkHandler.open(activity, parsed.routeLink)
        }
    }
}
