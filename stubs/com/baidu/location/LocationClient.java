// Stand-in for the Baidu location SDK's LocationClient: a location device that reports, on each start(), the
// position the host or a test gave it with LocationClient.setLocation (nothing while none is set), on the main thread,
// unless stop() came first.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static volatile BDLocation current;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {}

    public static void setAgreePrivacy(boolean agree) {}

    public static void setLocation(BDLocation location) { current = location; }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }

    public void start() {
        started = true;
        BDLocation location = current;
        if (location == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        });
    }

    public void stop() { started = false; }
}
