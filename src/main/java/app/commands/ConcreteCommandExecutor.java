/*
 * Runs a command described by a CommandInfo. The key is resolved to a Command synchronously, then
 * the run is launched on the held scope through ExecuteAsyncBlock, so execute returns before the
 * command finishes.
 */
package app.commands;

import androidx.fragment.app.Fragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import com.allevan.interfacekit.commands.CommandInfo;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineStart;

public final class ConcreteCommandExecutor implements CommandExecutor {
    public final CommandResolver resolver;
    public final CoroutineScope scope;

    public ConcreteCommandExecutor(CommandResolver commandResolver, CoroutineScope scope) {
        this.resolver = commandResolver;
        this.scope = scope;
    }

    @Override
    public final void execute(CommandInfo commandInfo, Fragment origin) {
        Intrinsics.checkNotNullParameter(commandInfo, "commandInfo");
        CommandResolver commandResolver = this.resolver;
        CommandInfo.Key key = commandInfo.key;
        // resolve may return null, as ServiceCommandResolver does when lookup throws. That case is
        // thrown below on the caller's thread, while failures inside a running command are only
        // logged by ExecuteAsyncBlock.
        Command command = commandResolver.resolve(key);
        if (command != null) {
            BuildersKt.launch(
                    this.scope,
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new ExecuteAsyncBlock(command, commandInfo, origin, null));
        } else {
            throw new IllegalArgumentException("Unable to resolve command: " + key);
        }
    }
}
