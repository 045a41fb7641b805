/*
 * CommandResolver that asks the app-wide resolver for the Command bound to the given key and
 * unwraps the result. Any Throwable from lookup or unwrapping is logged with the key and its
 * message, then turned into a null return, which ConcreteCommandExecutor reports as an
 * IllegalArgumentException.
 */
package app.commands;

import com.allevan.interfacekit.commands.CommandInfo;

import app.io.AppContext;

import result.Results;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import logging.Logger;


import registration.FeatureParams;

public final class ServiceCommandResolver implements CommandResolver {
    @Override
    public final Command resolve(CommandInfo.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            return (Command) Results.unwrap(AppContext.getResolver().resolve(Reflection.getOrCreateKotlinClass(Command.class), key, new FeatureParams(new Object[0])));
        } catch (Throwable th) {
            Logger log = AppContext.getResolver().logger();
            String message = th.getMessage();
            // A null exception message appears in the log as the text null.
            Logger.log(log, "Command was not resolved for " + key + ": " + message, null, new Object[0], 6);
            return null;
        }
    }
}
