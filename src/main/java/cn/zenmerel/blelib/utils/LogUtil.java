/*
 * Writes debug messages to the Android log under the tag blelib.
 */
package cn.zenmerel.blelib.utils;

import android.util.Log;

/**
 * The library's debug log.
 */
public class LogUtil {
    private static final String TAG = "blelib";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
