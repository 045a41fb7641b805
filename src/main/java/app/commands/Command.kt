/*
 * Defines one runnable action; both the JSON and the originating fragment may be null.
 */
package app.commands

import androidx.fragment.app.Fragment
import kotlinx.serialization.json.JsonElement

/** An action the content or a deep link names by key; it runs with its JSON parameters from the screen that asked for it. */
interface Command {
    fun run(jsonElement: JsonElement?, origin: Fragment?)
}
