/*
 * Continuation that holds the state of RemindersFragment.requestNotificationPermission across its
 * suspension points. The saved fields keep local values alive between resumptions, result receives
 * the resumed value, and label records where to continue.
 */
package app.reminders.ui;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.allevan.event.reminders.ui.RemindersFragment", f = "RemindersFragment.kt", l = {124, 124}, m = "requestNotificationPermission")
public final class RequestNotificationPermissionContinuation extends ContinuationImpl {
    public RemindersFragment savedFragment;
    public int savedInt;
    public boolean savedFlag;
    public Object result;
    public int label;
    public final RemindersFragment fragment;

    public RequestNotificationPermissionContinuation(RemindersFragment fragment, Continuation<? super RequestNotificationPermissionContinuation> completion) {
        super((Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumption, so the suspend function reuses this
        // object and reads result instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return RemindersFragment.requestNotificationPermission(0, this.fragment, this);
    }
}
