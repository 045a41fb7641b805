package app.commands;

import androidx.fragment.app.n;

import async.Scope;

import base.UnitValue;

import com.allevan.interfacekit.commands.CommandInfo;

import app.io.AppContext;

import coroutinecore.Resumable;

import coroutineimpl.SuspendBlock;
import coroutineimpl.SuspendMetadata;

import functions.Func2;

import logutil.Logger;

import util.CoroutineUtils;

@SuspendMetadata(c = "com.allevan.interfacekit.commands.ConcreteCommandExecutor$executeAsync$1", f = "CommandExecutor.kt", l = {}, m = "invokeSuspend")
public final class ExecuteAsyncBlock extends SuspendBlock implements Func2 {
    public final Command $command;
    public final CommandInfo $commandInfo;
    public final n $fragment;

    public ExecuteAsyncBlock(
            Command command,
            CommandInfo commandInfo,
            n fragment,
            Resumable<? super ExecuteAsyncBlock> completion) {
        super(2, (Resumable) completion);
        this.$command = command;
        this.$commandInfo = commandInfo;
        this.$fragment = fragment;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        // Always starts a new instance bound to the given completion, copying the three captured
        // values.
        return ((ExecuteAsyncBlock) newInstance((Scope) obj, (Resumable) obj2)).step(UnitValue.VALUE);
    }

    @Override
    public final Resumable newInstance(Object obj, Resumable completion) {
        return new ExecuteAsyncBlock(
                this.$command,
                this.$commandInfo,
                this.$fragment,
                completion);
    }

    @Override
    public final Object step(Object obj) {
        CoroutineUtils.throwIfFailure(obj);
        // Any Throwable from the command is logged and swallowed, so the launched coroutine always
        // ends with UnitValue and its failure never reaches the scope.
        try {
            this.$command.run(this.$commandInfo.parameters, this.$fragment);
        } catch (Throwable th) {
            Logger.logError(AppContext.resolver().logger(), "Command thrown exception", th, new Object[0], 2);
        }
        return UnitValue.VALUE;
    }
}
