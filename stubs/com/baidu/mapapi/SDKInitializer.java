// Stand-in for the Baidu map SDK initializer (com.baidu.mapapi.SDKInitializer): the map here is the plain MapView stand-in, nothing to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void setAgreePrivacy(Context context, boolean agree) {}

    public static void initialize(Context context) {}
}
