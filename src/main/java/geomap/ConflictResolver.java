package geomap;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/** Always prefers the value that was read from storage. */
public final class ConflictResolver extends Lambda implements Function3 {
    /**
     * Singleton that ignores its first two arguments.
     */
    public static final ConflictResolver INSTANCE = new ConflictResolver();

    public ConflictResolver() {
        super(3);
    }

    @Override
    public final Object invoke(Object localStorage, Object fallback, Object stored) {
        // Since the resolver already substitutes the fallback, this returns the fallback when
        // nothing usable was stored.
        return stored;
    }
}
