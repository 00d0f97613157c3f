// Stand-in for Google Maps' BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) { return new BitmapDescriptor(resId, null); }

    /**
     * Asset icons draw as dots.
     */
    public static BitmapDescriptor fromAsset(String assetName) { return new BitmapDescriptor(0, assetName); }
}
