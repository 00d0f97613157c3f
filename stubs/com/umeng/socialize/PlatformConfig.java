// Stand-in for the Umeng share SDK's PlatformConfig: keeps the WeChat app id; there is no WeChat here.
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinId;
    public static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
