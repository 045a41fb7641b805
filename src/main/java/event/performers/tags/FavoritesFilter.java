/*
 * Predicate for removeAll that tests performer rows against a set of favorite ids; rows of any
 * other kind always give false and are kept.
 */
package event.performers.tags;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import zalrino.PerformerListItem;

public final class FavoritesFilter extends Lambda implements Function1 {
    /**
     * Held by reference, not copied, so changes to the passed set affect later calls.
     */
    public final Set<String> favoriteIds;

    public FavoritesFilter(Set<String> set) {
        super(1);
        this.favoriteIds = set;
    }

    // True for performer items that are not favorites, so that they get removed.
    @Override
    public final Object invoke(Object obj) {
        PerformerListItem.PerformerItem item;
        PerformerListItem element = (PerformerListItem) obj;
        // Throws if the row is null.
        Intrinsics.checkNotNullParameter(element, "it");
        if (element instanceof PerformerListItem.PerformerItem) {
            item = (PerformerListItem.PerformerItem) element;
        } else {
            item = null;
        }
        // With favorites {"a"}, an item with id "b" gives true and is removed, and id "a" gives
        // false and is kept. A non-performer row is null here and gives false.
        return item != null ? !this.favoriteIds.contains(item.id) : false;
    }
}
