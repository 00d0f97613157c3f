// Stand-in for the Alipay SDK's PayTask: there is no Alipay here (the served SDK answers 5000/4000 under Robolectric),
// so every payment answers unpaid: resultStatus "6001" (cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {}

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "cancelled");
        return result;
    }
}
