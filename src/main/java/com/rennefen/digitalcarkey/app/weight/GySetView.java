/*
 * A RelativeLayout with a horizontal scale on which two handles, lock and unlock, are dragged to
 * pick two values. Each handle also sizes a matching circle, and a third marker shows a current
 * reading. A handle's left edge maps to a value through mMaxR (half the view width) and mTotal.
 * The values are stored minus mZeroValue, and mZeroValue is added back when shown or reported at
 * the end of a drag. A ViewDragHelper receives this view's touch events and clamps each handle so
 * the two values keep at least mSetp apart. A listener gets updates during the drag and a final
 * value on release.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.rennefen.digitalcarkey.R;

public class GySetView extends RelativeLayout {
    private ViewDragHelper mDragHelper;//拖动帮助类

    private ImageView iv_lock;
    private TextView tv_value;
    private ImageView iv_unlock;
    private ImageView iv_cycle_lock;
    /**
     * Stored values are offsets from mZeroValue, not the values shown on screen.
     */
    private int mUnlockValue = 20;
    private int mLockValue = 40;
    private ImageView iv_cycle_unlock;
    private ImageView iv_current;
    /**
     * Stays 0 until the task posted in init runs after layout, so any position computed before
     * then collapses onto the left edge.
     */
    private float mMaxR = 0;
    private float mXOffset = 0;
    /**
     * Smallest gap kept between the lock value and the unlock value while dragging.
     */
    private int mSetp = 5;
    /**
     * Value units that span mMaxR pixels, so one unit is mMaxR / mTotal pixels; at a width of 600,
     * one unit is 300 / 60 = 5 px.
     */
    private float mTotal = 60;
    private int mGyMin = 10;
    private int mGyMax = 50;
    /**
     * Added to stored values for display and for the final callback, and subtracted from values
     * passed into setGyData and setNowValue.
     */
    private int mZeroValue = 35;
    private OnChangeListener onChangeListener;

    public interface OnChangeListener {
        void onChange(int value, boolean isLock, boolean isFinish);
    }


    public GySetView(Context context) {
        super(context);
        init(context);
    }

    public GySetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GySetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Largest left edge for the lock handle, where its value reaches mGyMax. mXOffset minus the
     * handle width leaves a net 10 px shift.
     */
    private float getLockMax() {
        return mMaxR + mGyMax * mMaxR / mTotal - iv_lock.getWidth() + mXOffset;
    }

    /**
     * Smallest left edge for the lock handle, mSetp units past the unlock value. With mMaxR 300,
     * an unlock value of 15 and a 40 px handle (mXOffset 50): 300 + 20*5 - 40 + 50 = 410.
     */
    private float getLockMin() {
        return mMaxR + (mUnlockValue + mSetp) * mMaxR / mTotal - iv_lock.getWidth() + mXOffset;
    }

    /**
     * Largest left edge for the unlock handle, mSetp units below the lock value. This one has no
     * mXOffset term, unlike the lock bounds.
     */
    public float getUnlockMax() {
        return mMaxR + (mLockValue - mSetp) * mMaxR / mTotal - iv_lock.getWidth();
    }

    public float getUnlockMin() {
        return mMaxR + mGyMin * mMaxR / mTotal - iv_lock.getWidth();
    }

    private ImageView iv_now;
    private RelativeLayout rl_ctrl;

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        View view = inflate(context, R.layout.view_gy_set, this);
        iv_lock = (ImageView) view.findViewById(R.id.iv_lock);
        iv_unlock = (ImageView) view.findViewById(R.id.iv_unlock);
        iv_current = (ImageView) view.findViewById(R.id.iv_current);
        iv_cycle_lock = view.findViewById(R.id.iv_cycle_lock);
        iv_cycle_unlock = view.findViewById(R.id.iv_cycle_unlock);
        tv_value = view.findViewById(R.id.tv_value);
        rl_ctrl = view.findViewById(R.id.rl_ctrl);
        iv_now = view.findViewById(R.id.iv_now);
        iv_now.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_gy_now));
        // Posted so that the measured widths exist before the scale is derived and the start
        // positions are applied. setGyData(80, 50) stores 45 and 15.
        iv_cycle_unlock.post(() -> {
            mMaxR = getMeasuredWidth() / 2f;
            mXOffset = iv_lock.getMeasuredWidth() + 10;
            log("mXOffset:" + mXOffset);
            setGyData(80, 50);
            setNowValue(70);
        });

        // The helper is built on rl_ctrl, but its events come from this view's
        // onInterceptTouchEvent and onTouchEvent.
        mDragHelper = ViewDragHelper.create(rl_ctrl, 1.0f, new ViewDragHelper.Callback() {
            boolean canSend = true;


            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                if (child == iv_lock || child == iv_unlock) {
                    child.setSelected(true);
                    iv_cycle_lock.setSelected(child == iv_lock);
                    iv_cycle_unlock.setSelected(child == iv_unlock);
                    tv_value.setVisibility(VISIBLE);
                    // Set before the drag starts so that setGyData leaves the handles alone while
                    // the user moves them.
                    mInOperate = true;
                    return true;
                }
                return false;
            }


            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                final int leftBound = getPaddingLeft();
                final int rightBound = getWidth() - child.getWidth() - getPaddingRight();
                int newLeft = Math.min(Math.max(left, leftBound), rightBound);
                if (child == iv_lock) {
                    final float lockMin = getLockMin();
                    final float lockMax = getLockMax();
                    // The new left edge is clamped twice: first into the view's padding bounds,
                    // then into the range allowed by the other handle's value.
                    final int l2 = newLeft <= lockMin ? (int) lockMin : newLeft;
                    final int result = l2 >= lockMax ? (int) lockMax : l2;
                    newLeft = result;
                    // Turns pixels back into a value. In the example, left 410 gives (410 - 300) *
                    // 60 / 300 = 22.
                    int lockValue = (int) ((result - mMaxR) * mTotal / mMaxR);
                    log("感应关锁值:" + lockValue);
                    setLockValue(lockValue, false);
                } else if (child == iv_unlock) {
                    final float unlockMin = getUnlockMin();
                    final float unlockMax = getUnlockMax();
                    final int l2 = newLeft <= unlockMin ? (int) unlockMin : newLeft;
                    final int result = l2 >= unlockMax ? (int) unlockMax : l2;
                    newLeft = result;
                    // Adds mXOffset back because the unlock bounds leave it out. With lock 45:
                    // unlockMax = 300 + 40*5 - 40 = 460, which gives (460 - 300 + 50) * 60 / 300 =
                    // 42.
                    int unLockValue = (int) ((result - mMaxR + mXOffset) * mTotal / mMaxR);
                    log("感应开锁值:" + unLockValue);
                    setUnLockValue(unLockValue, false);
                }

                return newLeft;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Keeps the handles on their row by always returning the current top.
                return child.getTop();
            }


            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A range above zero lets the helper capture horizontal drags in
                // shouldInterceptTouchEvent.
                int range = getWidth() - child.getWidth();
                log("移动 Range：" + range);
                return range;
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                releasedChild.setSelected(false);
                iv_cycle_lock.setSelected(false);
                iv_cycle_unlock.setSelected(false);
                tv_value.setVisibility(GONE);
                // The 300 ms delay keeps outside updates blocked briefly after release. The flag
                // then stays true only if a view has been captured again.
                tv_value.postDelayed(() -> mInOperate = mDragHelper.getCapturedView() != null,300);
                // 拖拽释放
                if (releasedChild == iv_lock) {
                    // The release value includes mZeroValue, while onChange calls made during the
                    // drag pass the stored value without it.
                    if (onChangeListener != null)
                        onChangeListener.onChange(mLockValue + mZeroValue, true, true);
                } else if (releasedChild == iv_unlock) {
                    if (onChangeListener != null)
                        onChangeListener.onChange(mUnlockValue + mZeroValue, false, true);
                }
                super.onViewReleased(releasedChild, xvel, yvel);
            }


        });
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private void log(String msg) {
        Log.d("GySetView", msg);
    }

    /**
     * Only the upper limit mGyMax is enforced here. isOut true means the value came from outside,
     * so the handle is moved and the label hidden. isOut false means a drag, so the listener is
     * told and the label follows the circle.
     */
    private void setLockValue(int value, boolean isOut) {
        if (value > mGyMax) {
            value = mGyMax;
        }
        mLockValue = value;
        // Radius in pixels. A value of 45 with mMaxR 300 gives 225, so the circle is 450 px across
        // and the handle margin is 525.
        float lockValue = value * mMaxR / mTotal;
        //锁圈
        final ViewGroup.LayoutParams lockLayoutParams = iv_cycle_lock.getLayoutParams();
        lockLayoutParams.width = (int) (lockValue * 2);
        lockLayoutParams.height = (int) (lockValue * 2);
        iv_cycle_lock.setLayoutParams(lockLayoutParams);
        if (isOut){
            setMargin(iv_lock, mMaxR + lockValue);
        }else {
            if (onChangeListener != null) {
                onChangeListener.onChange(value,true,false);
            }
            setMarginH(tv_value,lockValue);
        }
        tv_value.setVisibility(isOut ? GONE : VISIBLE);

        tv_value.setText((mLockValue + mZeroValue) + "");
    }

    /**
     * Sets only the left margin. The cast fails, and the error is printed and swallowed, if the
     * parent's params are not RelativeLayout params.
     */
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

    private void setMarginH(View view, float value) {
        try {
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            // The top margin puts the label's bottom edge value pixels above the view's vertical
            // middle.
            layoutParams.setMargins(layoutParams.leftMargin, (int) (getHeight()/2f - value - view.getHeight()),
                    layoutParams.rightMargin, layoutParams.bottomMargin);
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors setLockValue, but only the lower limit mGyMin is enforced. The handle margin
     * subtracts mXOffset so the handle sits to the left of the circle edge.
     */
    private void setUnLockValue(int value, boolean isOut) {
        if (value < mGyMin) {
            value = mGyMin;
        }
        mUnlockValue = value;
        float unLockValue = value * mMaxR / mTotal;
        if (isOut){
            setMargin(iv_unlock, mMaxR + unLockValue - mXOffset);
        }else {
            if (onChangeListener != null)
                onChangeListener.onChange(value, false, false);
            setMarginH(tv_value, unLockValue);
        }
        final ViewGroup.LayoutParams unLockLayoutParams = iv_cycle_unlock.getLayoutParams();
        unLockLayoutParams.width = (int) (unLockValue * 2);
        unLockLayoutParams.height = (int) (unLockValue * 2);
        iv_cycle_unlock.setLayoutParams(unLockLayoutParams);
        tv_value.setVisibility(isOut ? GONE : VISIBLE);
        tv_value.setText((mUnlockValue + mZeroValue) + "");
    }

    @Override
    public void computeScroll() {
        // Advances any settle animation the helper runs, and asks for another frame while it is
        // still moving.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        super.computeScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    private boolean mInOperate = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
        return true;
    }

    /**
     * Takes displayed values, so mZeroValue is subtracted before storing. The call is ignored
     * while a drag is active or within 300 ms of a release.
     */
    public void setGyData(int lockValue, int unLock) {
        if (!mInOperate) {
            setLockValue(lockValue - mZeroValue, true);
            setUnLockValue(unLock - mZeroValue, true);

        }
    }

    public void setNowValue(int nowValue) {
        nowValue = nowValue - mZeroValue;
        // Readings at or below mZeroValue pin the marker to the middle. For example, 30 becomes
        // -5, which becomes 0, giving margin mMaxR, while 70 gives 300 + 35*5 = 475.
        float now = nowValue <= 0 ? 0 : nowValue;
        float nowValue1 = now * mMaxR / mTotal;
        setMargin(iv_now, mMaxR + nowValue1);
    }
}
