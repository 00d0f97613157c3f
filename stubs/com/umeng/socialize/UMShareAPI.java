// Stand-in for the Umeng share SDK's UMShareAPI (WeChat sign-in is a service not rebuilt here). The signed-in
// WeChat user comes from the settings standin.weixin.openid and standin.weixin.unionid (system properties; also
// standin.weixin.name, standin.weixin.iconurl): getPlatformInfo answers onStart, then onComplete with them.
// With no ids set it answers as when WeChat is not installed (onStart, then onError).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) { return INSTANCE; }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String openid = System.getProperty("standin.weixin.openid"), unionid = System.getProperty("standin.weixin.unionid");
        if (openid == null || unionid == null) {
            listener.onError(platform, 0, new IllegalStateException(platform + " is not installed"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("unionid", unionid);
        data.put("name", System.getProperty("standin.weixin.name", ""));
        data.put("iconurl", System.getProperty("standin.weixin.iconurl", ""));
        listener.onComplete(platform, 0, data);
    }
}
