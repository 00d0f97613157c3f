// Stand-in for Tencent Bugly (com.tencent.bugly; crash reporting and upgrades are a service not rebuilt:
// the served SDK runs host commands and starts reporting threads under Robolectric): init does nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
