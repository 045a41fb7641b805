package app.commands;

import androidx.fragment.app.n;

import async.Launcher;
import async.Scope;

import com.allevan.interfacekit.commands.CommandInfo;

import kotlinrt.Checks;

public final class ConcreteCommandExecutor implements CommandExecutor {
    public final CommandResolver resolver;
    public final Scope scope;

    public ConcreteCommandExecutor(CommandResolver commandResolver, kotlinx.coroutines.internal.d_2 scope) {
        this.resolver = commandResolver;
        this.scope = scope;
    }

    @Override
    public final void execute(CommandInfo commandInfo, n origin) {
        Checks.checkParam(commandInfo, "commandInfo");
        CommandResolver commandResolver = this.resolver;
        CommandInfo.Key key = commandInfo.key;
        // Resolution happens on the caller's thread before anything is launched.
        Command command = commandResolver.resolve(key);
        if (command != null) {
            Launcher.launch(
                    this.scope,
                    null,
                    0,
                    new ExecuteAsyncBlock(command, commandInfo, origin, null),
                    3);
        } else {
            // ServiceCommandResolver returns null for any lookup failure, so an unknown key
            // surfaces here synchronously as IllegalArgumentException and no coroutine starts.
            throw new IllegalArgumentException("Unable to resolve command: " + key);
        }
    }
}
