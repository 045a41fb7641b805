/*
 * Declares the local storage group "geoMapLayoutData" under a given storage node, with one
 * property, data, that holds layouts by redirection hash. Reads go through GeoMapLayoutFactory and
 * GeoMapLayoutResolver, and writes go through GeoMapLayoutSaver and LocalStorageSaver. Both sides
 * are wired into one LocalStoragePropertyDelegate.
 */
package geomap;

import kotlin.jvm.internal.PropertyReference1Impl;

import com.allevan.interfacekit.navigation.layout.RedirectionHash;
import com.allevan.maps.geomap.GeoMapLayoutData;

import java.util.Map;

import kotlin.reflect.KProperty;

import localstorage.LocalStorageGroup;
import localstorage.LocalStorageNode;
import localstorage.LocalStorageProperty;
import localstorage.LocalStoragePropertyDelegate;

public final class GeoMapLayoutStorage extends LocalStorageGroup {
    // Metadata of the delegated "data" property
    public static final KProperty<Object>[] PROPERTIES = new KProperty[]{new PropertyReference1Impl(GeoMapLayoutStorage.class, "data",
            "getData()Lcom/allevan/core/localstorage/LocalStorageProperty;", 0)};
    public final LocalStoragePropertyDelegate dataProperty;

    public GeoMapLayoutStorage(LocalStorageNode storageScope) {
        super("geoMapLayoutData", storageScope);
        GeoMapLayoutFactory factory = new GeoMapLayoutFactory();
        GeoMapLayoutSaver saver = GeoMapLayoutSaver.INSTANCE;
        // The delegate gets the factory for reads and the saver for writes; both take a storage
        // key and a container as their two arguments.
        this.dataProperty = new LocalStoragePropertyDelegate<>(factory, saver);
    }

    /** The layouts kept, by their redirection hash. */
    public final LocalStorageProperty<Map<RedirectionHash, GeoMapLayoutData>> getData() {
        // PROPERTIES[0] gives the delegate the data property's metadata, so the field lookup and
        // the property description stay tied to each other.
        return this.dataProperty.getValue(this, PROPERTIES[0]);
    }
}
