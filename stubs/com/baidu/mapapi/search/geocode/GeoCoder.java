// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding answers, on the main thread, with an address built
// from the coordinates it is given (street = "lat,lng"), as there is no geocoding service here.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
        address.street = String.format(Locale.US, "%.6f,%.6f", option.location.latitude, option.location.longitude);
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, address);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() { listener = null; }
}
