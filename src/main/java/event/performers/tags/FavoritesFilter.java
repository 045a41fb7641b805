package event.performers.tags;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import zalrino.g_2;

/**
 * Removal predicate used on the sorted rows in MY_FAVORITES mode.
 */
public final class FavoritesFilter extends Lambda implements Function1 {
    public final Set<String> favoriteIds;

    public FavoritesFilter(Set<String> set) {
        super(1);
        this.favoriteIds = set;
    }

    // True for performer items that are not favorites, so that they get removed.
    @Override
    public final Object invoke(Object obj) {
        g_2.a_2 item;
        g_2 element = (g_2) obj;
        Intrinsics.checkNotNullParameter(element, "it");
        // Rows that are not performer items are never removed.
        if (element instanceof g_2.a_2) {
            item = (g_2.a_2) element;
        } else {
            item = null;
        }
        return item != null ? !this.favoriteIds.contains(item.a) : false;
    }
}
