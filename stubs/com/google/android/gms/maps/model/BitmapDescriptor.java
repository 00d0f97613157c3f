// Stand-in for Google Maps' BitmapDescriptor: keeps the drawable id or asset name, decodes nothing.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    public final int resId;
    public final String assetName;

    BitmapDescriptor(int resId, String assetName) {
        this.resId = resId;
        this.assetName = assetName;
    }
}
