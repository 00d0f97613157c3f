// Stand-in for Google Maps' MapsInitializer: the stand-in map needs nothing loaded.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
    public static int initialize(Context context) { return 0; }
}
