/*
 * Coroutine body launched by ConcreteCommandExecutor. It runs the resolved command with the
 * CommandInfo's parameters and the origin fragment, and logs any Throwable instead of letting it
 * reach the scope. create copies the captured command, info and fragment into a new instance, so
 * invoke always runs a fresh block bound to the given completion.
 */
package app.commands;

import androidx.fragment.app.Fragment;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import com.allevan.interfacekit.commands.CommandInfo;

import app.io.AppContext;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import logging.Logger;

import kotlin.ResultKt;

@DebugMetadata(c = "com.allevan.interfacekit.commands.ConcreteCommandExecutor$executeAsync$1", f = "CommandExecutor.kt", l = {}, m = "invokeSuspend")
public final class ExecuteAsyncBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Command $command;
    public final CommandInfo $commandInfo;
    public final Fragment $fragment;

    public ExecuteAsyncBlock(
            Command command,
            CommandInfo commandInfo,
            Fragment fragment,
            Continuation<? super ExecuteAsyncBlock> completion) {
        super(2, (Continuation) completion);
        this.$command = command;
        this.$commandInfo = commandInfo;
        this.$fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExecuteAsyncBlock) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ExecuteAsyncBlock(
                this.$command,
                this.$commandInfo,
                this.$fragment,
                completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure before the body starts.
        ResultKt.throwOnFailure(obj);
        try {
            // The body has no suspension point, so it runs to completion in one step. For
            // AbstractJsonCommand subclasses, null parameters cause MissingCommandDataException,
            // which ends up logged here.
            this.$command.run(this.$commandInfo.parameters, this.$fragment);
        } catch (Throwable th) {
            // Catching Throwable keeps a failing command from cancelling the executor's scope,
            // which every command launched by that executor shares.
            Logger.log(AppContext.getResolver().logger(), "Command thrown exception", th, new Object[0], 2);
        }
        return Unit.INSTANCE;
    }
}
