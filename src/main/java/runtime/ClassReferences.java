package runtime;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** The Kotlin runtime's class references under the name androidx/activity/result/c_2 uses. */
public final class ClassReferences {
    private ClassReferences() {
    }

    public static KClass of(Class type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
