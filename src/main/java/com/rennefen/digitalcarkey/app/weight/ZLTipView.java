/*
 * Inflates the tip layout into itself and keeps its three text views. setTip only fills in the
 * texts and does not change visibility, so after showNormal the bar stays gone until its
 * visibility is set again.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennefen.digitalcarkey.R;

/**
 * Tip bar of the car screens: a hint, a button text and a help text. showNormal hides it again.
 */
public class ZLTipView extends LinearLayout {
    private final TextView tv_tip;
    private final TextView tv_btn;
    private final TextView tv_hint;

    public ZLTipView(Context context) {
        // Chains to the two-argument constructor so that bars created in code inflate the same
        // layout.
        this(context, null);
    }

    public ZLTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.view_zl_tip, this);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_btn = view.findViewById(R.id.tv_btn);
        tv_hint = view.findViewById(R.id.tv_hint);
    }

    public void showNormal() {
        setVisibility(GONE);
    }

    public void setTip(String tip, String btn, String hint) {
        tv_tip.setText(tip);
        tv_btn.setText(btn);
        tv_hint.setText(hint);
    }
}
