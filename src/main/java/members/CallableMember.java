/*
 * Declares a single method that takes a whole raw collection at once.
 */
package members;

import java.util.Collection;

/** A member that androidx.activity.result.c_2 adds a collection to. */
public interface CallableMember {
    void addAll(Collection collection);
}
