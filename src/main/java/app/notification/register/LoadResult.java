/*
 * Models the outcome of a load as a small hierarchy: Failure carries the Throwable that ended the
 * load, and Idle offers one shared INSTANCE for the case where nothing has been loaded.
 */
package app.notification.register;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoadResult {
    public static final class Failure extends LoadResult {
        public final Throwable error;

        public Failure(Throwable error) {
            super();
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Two failures are equal only when their errors are equal, and hashCode is built from
            // the same error field so the two stay consistent.
            return (obj instanceof Failure) && Intrinsics.areEqual(this.error, ((Failure) obj).error);
        }

        @Override
        public final int hashCode() {
            return this.error.hashCode();
        }

        @Override
        public final String toString() {
            return "Failure(error=" + this.error + ')';
        }
    }

    public static final class Idle extends LoadResult {
        public static final Idle INSTANCE = new Idle();
    }
}
