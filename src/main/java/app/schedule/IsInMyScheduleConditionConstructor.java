/*
 * Function reference to the IsInMyScheduleCondition constructor that takes a FavoritesManager. It
 * is kept as a shared INSTANCE, and IsInMyScheduleConditionProvider uses it to turn a resolved
 * manager into a condition.
 */
package app.schedule;

import com.allevan.event.scheduleItem.conditions.IsInMyScheduleCondition;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.allevan.interfacekit.favorites.FavoritesManager;

public final class IsInMyScheduleConditionConstructor extends FunctionReferenceImpl implements Function1 {
    public static final IsInMyScheduleConditionConstructor INSTANCE = new IsInMyScheduleConditionConstructor();

    public IsInMyScheduleConditionConstructor() {
        // Arity 1 plus the owner class, constructor name and JVM signature describe the referenced
        // constructor.
        super(1, IsInMyScheduleCondition.class, "<init>", "<init>(Lcom/allevan/interfacekit/favorites/FavoritesManager;)V", 0);
    }

    public final IsInMyScheduleCondition invoke(FavoritesManager p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return new IsInMyScheduleCondition(p0);
    }

    @Override
    public final Object invoke(Object p0) {
        // Untyped entry point reached through Function1; anything but a FavoritesManager throws
        // ClassCastException here.
        return invoke((FavoritesManager) p0);
    }
}
