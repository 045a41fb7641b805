package geomap;

import kotlin.jvm.internal.PropertyReference1Impl;
import app.storage.StorageEntry;
import app.storage.StorageProperty;
import app.storage.StorageScope;

import com.allevan.interfacekit.navigation.layout.RedirectionHash;
import com.allevan.maps.geomap.GeoMapLayoutData;

import java.util.Map;

import kotlin.reflect.KProperty;

import localstorage.LocalStorageProperty;

/**
 * Storage entry named "geoMapLayoutData" in the given scope. The factory supplies how values are
 * read and the saver supplies how they are written.
 */
public final class GeoMapLayoutStorage extends StorageEntry {
    // Metadata of the delegated "data" property
    public static final KProperty<Object>[] PROPERTIES = new KProperty[]{new PropertyReference1Impl(GeoMapLayoutStorage.class, "data",
            "getData()Lcom/allevan/core/localstorage/LocalStorageProperty;", 0)};
    /**
     * Declared in PROPERTIES at index 0 under the name "data".
     */
    public final StorageProperty dataProperty;

    public GeoMapLayoutStorage(StorageScope storageScope) {
        super("geoMapLayoutData", storageScope);
        GeoMapLayoutFactory factory = new GeoMapLayoutFactory();
        GeoMapLayoutSaver saver = GeoMapLayoutSaver.INSTANCE;
        this.dataProperty = new StorageProperty<>(factory, saver);
    }

    /** The layouts kept, by their redirection hash. */
    public final LocalStorageProperty<Map<RedirectionHash, GeoMapLayoutData>> getData() {
        return this.dataProperty.getValue(this, PROPERTIES[0]);
    }
}
