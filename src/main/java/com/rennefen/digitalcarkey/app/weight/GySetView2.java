/*
 * A simpler variant of the two-handle scale in which only the lock handle can be dragged. Values
 * are percentages of mMaxValue, which is half the view width once the posted layout task has run.
 * Each handle is placed so its centre sits at mMaxValue plus its percentage of mMaxValue. Dragging
 * the lock handle turns its centre back into a percentage, rounded, and writes a new size for the
 * lock circle.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.rennefen.digitalcarkey.R;

public class GySetView2 extends RelativeLayout {


    private ViewDragHelper mDragHelper;//拖动

    private ImageView iv_lock;
    private ImageView iv_unlock;
    private ImageView iv_cycle_lock;
    private int mLockValue = 60;
    private int mUnlockValue = 90;
    /**
     * Starts at 100 and is replaced by half the measured width after layout. Before that,
     * positions use 100 px as the half-width.
     */
    private int mMaxValue = 100;
    private ImageView iv_cycle_unlock;
    private ImageView iv_current;


    public GySetView2(Context context) {
        super(context);
        init(context);
    }

    public GySetView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GySetView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private float getLockMax() {
        // Keeps the lock handle's centre at least 5 percent below the unlock value. With mMaxValue
        // 300 and unlock 90, the centre is capped at 300 + 85*3 = 555.
        return mMaxValue + (mUnlockValue - 5) * mMaxValue / 100f - iv_lock.getWidth() / 2f;
    }

    private float getLockMin() {
        // Puts the handle's centre exactly at mMaxValue, which is value 0.
        return mMaxValue + 0 / 100f - iv_lock.getWidth() / 2f;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        View view = inflate(context, R.layout.view_gy_set, this);
        iv_lock = (ImageView) view.findViewById(R.id.iv_lock);
        iv_unlock = (ImageView) view.findViewById(R.id.iv_unlock);
        iv_current = (ImageView) view.findViewById(R.id.iv_current);
        iv_cycle_lock = view.findViewById(R.id.iv_cycle_lock);
        iv_cycle_unlock = view.findViewById(R.id.iv_cycle_unlock);
        iv_cycle_unlock.post(() -> {
            mMaxValue = getMeasuredWidth() / 2;
            setGyData(mLockValue, mUnlockValue);
        });

        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            boolean canSend = true;

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the lock handle can be captured, so the unlock handle stays where setGyData
                // put it.
                return child == iv_lock;
            }


            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                final int leftBound = getPaddingLeft();
                final int rightBound = getWidth() - child.getWidth() - getPaddingRight();
                int newLeft = Math.min(Math.max(left, leftBound), rightBound);
                if (child == iv_lock) {
                    float lockMin = getLockMin();
                    float lockMax = getLockMax();
                    int l2 = newLeft <= lockMin ? (int) lockMin : newLeft;
                    int result = l2 >= lockMax ? (int) lockMax : l2;
                    newLeft = result;
                    setLockValue(result);
                }
                log("移动距离：" + newLeft);
                return newLeft;
            }


            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                return child.getTop();
            }


            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                int range = getWidth() - child.getWidth();
                log("移动 Range：" + range);
                return range;
            }
        });
    }

    private void log(String msg) {
        Log.d("GySetView", msg);
    }

    private void setLockValue(int left) {
        // Finds the radius from the handle's centre, floored at 0. A left edge of 460 with a 40 px
        // handle and mMaxValue 300 gives 180, which becomes 180 * 100 / 300 = 60.
        float radius = Math.max(0f, left + iv_lock.getWidth() / 2f - mMaxValue);
        mLockValue = Math.round(radius * 100f / mMaxValue);
        // Writes the new diameter into the circle's layout params object. Unlike setGyData, it
        // does not call setLayoutParams afterwards.
        final ViewGroup.LayoutParams lockLayoutParams = iv_cycle_lock.getLayoutParams();
        lockLayoutParams.width = (int) (radius * 2);
        lockLayoutParams.height = (int) (radius * 2);
    }

    private void setMargin(View view, float value) {
        try {
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.setMargins((int) value, layoutParams.topMargin,
                    layoutParams.rightMargin, layoutParams.bottomMargin);
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These bounds refer to the unlock handle's centre (no half-width subtracted). They run from 5
     * percent past the lock value up to 90 percent.
     */
    public float getUnlockMax() {
        return mMaxValue + 90 * mMaxValue / 100f;
    }

    public float getUnlockMin() {
        return mMaxValue + (mLockValue + 5) * mMaxValue / 100f;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        super.computeScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * Lock 60 with mMaxValue 300 gives 180 px. The lock handle's centre lands at 480 and its
     * circle is 360 px across.
     */
    public void setGyData(int lockValue, int unLockValue) {
        mLockValue = lockValue;
        mUnlockValue = unLockValue;

        float lockValue1 = lockValue * mMaxValue / 100f;
        float unLockValue1 = unLockValue * mMaxValue / 100f;

        setMargin(iv_lock, mMaxValue + lockValue1 - iv_lock.getWidth() / 2f);
        setMargin(iv_unlock, mMaxValue + unLockValue1 - iv_unlock.getWidth() / 2f);

        ViewGroup.LayoutParams lockLayoutParams = iv_cycle_lock.getLayoutParams();
        ViewGroup.LayoutParams unLockLayoutParams = iv_cycle_unlock.getLayoutParams();
        lockLayoutParams.width = (int) (lockValue1 * 2);
        lockLayoutParams.height = (int) (lockValue1 * 2);
        unLockLayoutParams.width = (int) (unLockValue1 * 2);
        unLockLayoutParams.height = (int) (unLockValue1 * 2);
        iv_cycle_lock.setLayoutParams(lockLayoutParams);
        iv_cycle_unlock.setLayoutParams(unLockLayoutParams);
    }

}
