package runtime;

import kotlin.jvm.internal.Intrinsics;

/** The Kotlin runtime's parameter check under the name androidx/activity/result/c_2 uses. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
