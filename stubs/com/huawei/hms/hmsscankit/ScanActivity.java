// Stand-in for the HMS scan kit's camera scan screen: there is no camera here, so it returns at once the text the host
// or a test set with ScanActivity.setNextScan (RESULT_OK with an HmsScan under ScanUtil.RESULT), or RESULT_CANCELED
// when none is set. Must be declared in the app's manifest.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.huawei.hms.ml.scan.HmsScan;

public class ScanActivity extends Activity {
    private static volatile String nextScan;

    public static void setNextScan(String value) { nextScan = value; }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String value = nextScan;
        nextScan = null;
        if (value == null) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(value)));
        finish();
    }
}
