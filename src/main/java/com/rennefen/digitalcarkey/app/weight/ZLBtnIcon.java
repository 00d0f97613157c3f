/*
 * An icon button that swaps its image among normal, pressed and selected drawables given as XML
 * attributes, and handles touches itself instead of using the standard click. Press shows the
 * pressed image. Release inside the bounds calls the stored listener and then restores the image
 * for the checked state. Cancel restores the image without a click.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.rennefen.digitalcarkey.R;

public class ZLBtnIcon extends LinearLayout implements View.OnTouchListener {
    public ZLBtnIcon(Context context) {
        this(context, null);
    }

    public ZLBtnIcon(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Drawable resource ids, -1 when the attribute is absent; setPre skips the pressed image when
     * mPre is -1.
     */
    private int mNor;
    private int mPre;
    private int mSel;
    private boolean mChecked;
    private View root;
    private OnClickListener mOnClickListener;
    private ImageView iv_icon;

    public ZLBtnIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        root = View.inflate(context, R.layout.view_zl_btn, this);
        iv_icon = root.findViewById(R.id.iv_icon);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZLBtnIcon);
        mNor = typedArray.getResourceId(R.styleable.ZLBtnIcon_nor, -1);
        mSel = typedArray.getResourceId(R.styleable.ZLBtnIcon_sel, -1);
        mPre = typedArray.getResourceId(R.styleable.ZLBtnIcon_pre, -1);

        mChecked = typedArray.getBoolean(R.styleable.ZLBtnIcon_checked, false);
        typedArray.recycle();
        // This must run after iv_icon is found, since it sets the first image from mChecked.
        setChecked(mChecked);

        this.setOnTouchListener(this);
    }

    private void setPre(boolean isPre) {
        if (isPre) {
            if (mPre != -1) {
                iv_icon.setImageResource(mPre);
            }
        } else {
            // Leaving the pressed state goes back to the image that matches the current checked
            // flag.
            iv_icon.setImageResource(mChecked ? mSel : mNor);
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                setPre(true);

                // Returning true on DOWN keeps this view receiving the later UP or CANCEL for the
                // gesture.
                return true;
            }
            // There is no break here, so UP falls into CANCEL and the pressed image is cleared
            // either way. With a width of 100, a release at x=120 fires no click but still resets
            // the image.
            case MotionEvent.ACTION_UP:
                int width = getWidth();
                int height = getHeight();
                float x = event.getX();
                float y = event.getY();
                // only a release inside the view counts as a click
                if (x >= 0 && x <= width && y >= 0 && y <= height) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                }
            case MotionEvent.ACTION_CANCEL:
                setPre(false);
                break;
        }
        return false;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
        iv_icon.setImageResource(mChecked ? mSel : mNor);
    }


    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is only stored, not registered with View, so it fires only from onTouch on
        // an in-bounds release.
        this.mOnClickListener = l;
    }

    /**
     * The new pressed image applies from the next press on; the current image is not refreshed.
     */
    public void setPreRes(int pre) {
        this.mPre = pre;
    }
}
