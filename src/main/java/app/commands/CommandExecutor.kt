/*
 * Executes from command info; the originating fragment may be null.
 */
package app.commands

import androidx.fragment.app.Fragment
import com.allevan.interfacekit.commands.CommandInfo

/** Runs the command a CommandInfo names. */
interface CommandExecutor {
    fun execute(commandInfo: CommandInfo, origin: Fragment?)
}
