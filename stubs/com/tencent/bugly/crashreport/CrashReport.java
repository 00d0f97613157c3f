// Stand-in for Bugly's CrashReport (com.tencent.bugly; crash reporting is a service not rebuilt): a caught
// exception is only printed.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void postCatchedException(Throwable thr) {
        thr.printStackTrace();
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public UserStrategy setUploadProcess(boolean uploadProcess) {
            return this;
        }
    }
}
