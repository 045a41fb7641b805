/*
 * The lookup side of commands, keyed by CommandInfo.Key.
 */
package app.commands

import com.allevan.interfacekit.commands.CommandInfo

/** Finds the command bound under a key; null when there is none. */
interface CommandResolver {
    fun resolve(key: CommandInfo.Key): Command?
}
