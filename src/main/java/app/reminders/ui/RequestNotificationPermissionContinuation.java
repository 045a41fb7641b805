package app.reminders.ui;

import coroutinecore.Resumable;

import coroutineimpl.ContinuationBase;
import coroutineimpl.SuspendMetadata;

@SuspendMetadata(c = "com.allevan.event.reminders.ui.RemindersFragment", f = "RemindersFragment.kt", l = {124, 124}, m = "requestNotificationPermission")
public final class RequestNotificationPermissionContinuation extends ContinuationBase {
    public RemindersFragment savedFragment;
    public int savedInt;
    public boolean savedFlag;
    public Object result;
    public int label;
    public final RemindersFragment fragment;

    public RequestNotificationPermissionContinuation(RemindersFragment fragment, Resumable<? super RequestNotificationPermissionContinuation> completion) {
        super((Resumable) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object step(Object obj) {
        this.result = obj;
        // Setting the sign bit tells requestNotificationPermission that it is resuming with this
        // object rather than starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return RemindersFragment.requestNotificationPermission(0, this.fragment, this);
    }
}
