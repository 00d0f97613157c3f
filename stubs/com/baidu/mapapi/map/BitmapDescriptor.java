// Stand-in for the Baidu map SDK's BitmapDescriptor: keeps the drawable id or asset name, decodes nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resId;
    public final String assetName;

    BitmapDescriptor(int resId, String assetName) {
        this.resId = resId;
        this.assetName = assetName;
    }
}
