/*
 * A Material switch that passes every checked-state change through one internal listener to an
 * optional caller listener, and lets code change the state with or without firing it. setCheck
 * unhooks the internal listener for a silent change and always hooks it back afterwards.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class SwitchBtn extends SwitchMaterial {

    private boolean needEvent = false;

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = null;

    /**
     * Changes that happen before setMyCheckedListener is called, or after it is given null, go
     * nowhere.
     */
    private OnCheckedChangeListener checkListener = (buttonView, isChecked) -> {
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    };

    public SwitchBtn(@NonNull Context context) {
        super(context);
        initView();
    }

    public SwitchBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchBtn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOnCheckedChangeListener(checkListener);
    }

    /**
     * With needEvent false, no listener is attached while setChecked runs, so the change is not
     * reported. The listener is reattached on both paths, so later user taps are still forwarded.
     */
    public void setCheck(boolean isCheck, boolean needEvent) {
        if (!needEvent) {
            setOnCheckedChangeListener(null);
        }
        setChecked(isCheck);
        setOnCheckedChangeListener(checkListener);
    }

    public void setMyCheckedListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

}
