/*
 * Writing half of the layout storage property. This single shared instance returns, for each key
 * and container pair, a LocalStorageSaver that encodes values and stores them under that key.
 */
package geomap;

import app.storage.StorageContainer;
import app.storage.StorageKey;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class GeoMapLayoutSaver extends Lambda implements Function2 {
    public static final GeoMapLayoutSaver INSTANCE = new GeoMapLayoutSaver();

    public GeoMapLayoutSaver() {
        super(2);
    }

    @Override
    public final Object invoke(Object key, Object container) {
        StorageKey storageKey = (StorageKey) key;
        StorageContainer storageContainer = (StorageContainer) container;
        return new LocalStorageSaver(storageContainer, storageKey);
    }
}
