/*
 * Runs on the main dispatcher, without a redispatch when already there, because both paths end at
 * the command executor or the navigator with a fragment. A missing command or layout is logged,
 * while other exceptions reach the caller.
 */
package deeplink

import android.net.Uri
import androidx.fragment.app.Fragment
import app.commands.CommandExecutor
import com.allevan.interfacekit.commands.CommandInfo
import com.allevan.interfacekit.navigation.route.Route
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import logging.logError
import navigation.NavigationResolver
import navigation.Navigator
import resolution.FeatureResolver

/**
 * Opens a link: "egx://command/KEY?name=value" runs the command bound under KEY with the query as its
 * (string) parameters; any other link names a layout of the content ("egx://NAME" or plain "NAME"),
 * which is pushed from [origin]. A link to no command or layout is logged.
 */
class DeepLinkHandler(private val resolver: FeatureResolver) {
    suspend fun open(origin: Fragment?, link: String) = withContext(Dispatchers.Main.immediate) {
        val uri = Uri.parse(link)
        if (uri.scheme == SCHEME && uri.host == COMMAND) {
            val parameters = uri.queryParameterNames.associateWith { JsonPrimitive(uri.getQueryParameter(it)) }
            val key = CommandInfo.Key(uri.lastPathSegment.orEmpty())
            // A link naming no command is logged, not thrown: it comes from outside the app.
            try {
                resolver.get<CommandExecutor>().execute(CommandInfo(key, JsonObject(parameters)), origin)
            } catch (e: IllegalArgumentException) {
                resolver.logger.logError("No command for the link $link", e)
            }
        } else {
            val name = if (uri.scheme == SCHEME) uri.host else link
            val layout = resolver.get<NavigationResolver>().resolve(name, null)
            if (layout == null) resolver.logger.logError("No layout for the link $link")
            else resolver.get<Navigator>().push(Route.Push(layout), origin)
        }
    }

    companion object {
        const val SCHEME = "egx"
        const val COMMAND = "command"
    }
}
