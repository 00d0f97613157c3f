// Stand-in for the Umeng share SDK's ShareAction: keeps what is shared (lastShared, for the host or a test to read)
// and completes the share (onStart, then onResult).
package com.umeng.socialize;

import android.app.Activity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;

public class ShareAction {
    public static volatile UMMin lastShared;
    private UMMin media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {}

    public ShareAction withMedia(UMMin media) { this.media = media; return this; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public void share() {
        lastShared = media;
        if (callback == null) return;
        callback.onStart(platform);
        callback.onResult(platform);
    }
}
