/*
 * Reading half of the layout storage property. Given a storage key and a container, it builds a
 * GeoMapLayoutResolver whose merge step is ConflictResolver.INSTANCE and whose fallback is an
 * empty map, so a missing entry reads as no layouts.
 */
package geomap;

import app.storage.StorageContainer;
import app.storage.StorageKey;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class GeoMapLayoutFactory extends Lambda implements Function2 {
    public GeoMapLayoutFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object key, Object container) {
        StorageKey storageKey = (StorageKey) key;
        StorageContainer storageContainer = (StorageContainer) container;
        return new GeoMapLayoutResolver(storageKey, storageContainer, ConflictResolver.INSTANCE, MapsKt.emptyMap());
    }
}
