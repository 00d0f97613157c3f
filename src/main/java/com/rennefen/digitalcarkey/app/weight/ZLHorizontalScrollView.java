/*
 * A horizontal scroll view that forwards each scroll change to one optional listener after the
 * base class handles it, passing the new and old offsets unchanged.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ZLHorizontalScrollView extends HorizontalScrollView {


    public ZLHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ZLHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops forwarding.
     */
    private OnScrollChangeI mOnScrollChangeListener;

    public ZLHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChange(OnScrollChangeI onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    /**
     * l and t are the new horizontal and vertical scroll origins, and oldl and oldt are the
     * previous ones, as in View.onScrollChanged.
     */
    public interface OnScrollChangeI {
        void onScrollChanged(int l, int t, int oldl, int oldt);

    }


}
