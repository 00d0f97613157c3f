// Stand-in for the Umeng share SDK's UMImage: keeps the drawable id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resId;

    public UMImage(Context context, int resId) { this.resId = resId; }
}
