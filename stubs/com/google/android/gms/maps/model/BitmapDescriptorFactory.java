// Stand-in for play-services-maps' BitmapDescriptorFactory, which needs Google Play services: the
// real BitmapDescriptor it gives wraps the bitmap itself, which bitmapOf reads back.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        // Needs no initialization, unlike the real factory, which fails before the maps library is
        // initialized.
        return new BitmapDescriptor(ObjectWrapper.wrap(bitmap));
    }

    /** The bitmap [descriptor] was made from; null for none. */
    public static Bitmap bitmapOf(BitmapDescriptor descriptor) {
        return descriptor == null ? null : (Bitmap) ObjectWrapper.unwrap(descriptor.zza());
    }
}
