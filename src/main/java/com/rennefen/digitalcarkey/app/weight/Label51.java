/*
 * Builds a settings-row widget by inflating view_lable51 into itself, then reads the Label51
 * styleable attributes once in the constructor to show an icon, title, two descriptions, up to
 * three buttons and a trailing control chosen by the type attribute. After construction, callers
 * reach the child views through getters or change text, background and the switch through setters.
 * Switch changes reach the caller through a wrapper that checks needSwitchEvent, which
 * setSwitchNoEvent clears for the length of one setChecked call. While a press is held, a hover
 * overlay is shown, but only if a click listener has been set.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.rennefen.digitalcarkey.R;

public class Label51 extends FrameLayout {
    /**
     * Gate read by the switch wrapper; it is false only inside setSwitchNoEvent.
     */
    private boolean needSwitchEvent = true;
    private RadioButton rb;
    private SwitchMaterial btn_switch;
    private ImageView iv_icon;
    private TextView tv_description;
    private TextView tv_title;
    private TextView tv_desc;
    private TextView btn_1;
    private TextView btn_2;
    private TextView btn_3;
    private EditText et_input;
    private LinearLayout ll_item;
    private TextView tv_hover;

    /**
     * Caller's switch callback, held so the wrapper installed on btn_switch reads the latest one
     * on each change.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    public Label51(Context context) {
        this(context, null);
    }

    public Label51(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Label51(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_lable51, this);
        iv_icon = view.findViewById(R.id.iv_icon);
        rb = view.findViewById(R.id.rb);
        tv_description = view.findViewById(R.id.tv_description);

        // The arrow and the divider are only set up here, so they are kept as locals rather than
        // fields.
        ImageView iv_allow = view.findViewById(R.id.iv_allow);


        tv_title = view.findViewById(R.id.tv_title);
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_hover = view.findViewById(R.id.tv_hover);
        et_input = view.findViewById(R.id.et_input);
        TextView tv_line = view.findViewById(R.id.tv_line);
        btn_switch = view.findViewById(R.id.btn_switch);

        btn_1 = view.findViewById(R.id.btn_1);
        btn_2 = view.findViewById(R.id.btn_2);
        btn_3 = view.findViewById(R.id.btn_3);
        ll_item = view.findViewById(R.id.ll_item);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Label51);
        // -1 is the "not set" marker: the icon stays at its layout visibility unless a drawable
        // resource is given.
        int ico = typedArray.getResourceId(R.styleable.Label51_icon, -1);
        String title = typedArray.getString(R.styleable.Label51_title);
        String inputHint = typedArray.getString(R.styleable.Label51_input_hint);
        String description = typedArray.getString(R.styleable.Label51_description);
        String desc = typedArray.getString(R.styleable.Label51_desc);
        String btn3Txt = typedArray.getString(R.styleable.Label51_btn3Txt);
        // For colours, -1 also acts as "not set", but -1 is the int value of opaque white, so a
        // white attribute is left unapplied like a missing one.
        int titleColor = typedArray.getColor(R.styleable.Label51_titleColor, -1);
        int descColor = typedArray.getColor(R.styleable.Label51_descColor, -1);
        int lineColor = typedArray.getColor(R.styleable.Label51_lineColor, -1);
        boolean rightAllow = typedArray.getBoolean(R.styleable.Label51_rightAllow, true);
        boolean checked = typedArray.getBoolean(R.styleable.Label51_checked, false);
        boolean btn1 = typedArray.getBoolean(R.styleable.Label51_btn1, false);
        boolean inputR = typedArray.getBoolean(R.styleable.Label51_inputR, false);
        String btn1Txt = typedArray.getString(R.styleable.Label51_btn1Txt);
        String btn2Txt = typedArray.getString(R.styleable.Label51_btn2Txt);
        boolean hideDesc = typedArray.getBoolean(R.styleable.Label51_hideDesc, false);
        boolean btn2 = typedArray.getBoolean(R.styleable.Label51_btn2, false);
        int type = typedArray.getInt(R.styleable.Label51_type, 0);

        if (ico != -1) {
            iv_icon.setVisibility(VISIBLE);
            iv_icon.setImageResource(ico);
        }
        // inputR right-aligns the input text; otherwise it starts at the left edge, and it is
        // centred vertically either way.
        et_input.setGravity(inputR ? Gravity.CENTER_VERTICAL | Gravity.END : Gravity.CENTER_VERTICAL | Gravity.START);
        setDescBottom(description);
        tv_title.setText(title);
        tv_desc.setText(desc);

        if (titleColor != -1) tv_title.setTextColor(titleColor);
        if (descColor != -1) tv_desc.setTextColor(descColor);
        if (lineColor != -1) tv_line.setBackgroundColor(lineColor);
        iv_allow.setVisibility(rightAllow ? VISIBLE : GONE);
        // Types 0 and 2 leave the layout's defaults unchanged; 1 shows the switch, 3 the text
        // input, 4 the radio button with its checked attribute, 5 hides the arrow, and 6 shows the
        // third button.
        switch (type) {
            case 0:
                break;
            case 1: {
                btn_switch.setVisibility(VISIBLE);
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                et_input.setVisibility(VISIBLE);
                btn_switch.setVisibility(GONE);
                tv_desc.setVisibility(GONE);
                break;
            }
            case 4: {
                rb.setVisibility(VISIBLE);
                btn_switch.setVisibility(GONE);
                tv_desc.setVisibility(GONE);
                rb.setChecked(checked);
                iv_allow.setVisibility(GONE);
                break;
            }
            case 5: {
                iv_allow.setVisibility(GONE);
                break;
            }
            case 6: {
                iv_allow.setVisibility(rightAllow ? VISIBLE : GONE);
                btn_3.setVisibility(VISIBLE);
                // Keeps the layout's own button text when btn3Txt is null or empty.
                if (!StringUtils.isEmpty(btn3Txt))
                    btn_3.setText(btn3Txt);
                break;
            }
        }

        btn_1.setVisibility(btn1 ? VISIBLE : GONE);
        btn_2.setVisibility(btn2 ? VISIBLE : GONE);
        btn_1.setText(btn1Txt);
        btn_2.setText(btn2Txt);

        // Runs after the type switch, so hideDesc alone decides tv_desc's final visibility,
        // overriding the GONE set for types 3 and 4.
        tv_desc.setVisibility(hideDesc ? GONE : VISIBLE);

        if (!StringUtils.isEmpty(inputHint))
            et_input.setHint(inputHint);

        // The TypedArray must be recycled once every attribute has been read; no reads may follow
        // this line.
        typedArray.recycle();
        setFocusable(true);
    }

    /**
     * Hides the icon on each row passed; with no arguments it does nothing, and a null element
     * throws a NullPointerException.
     */
    public static void hideIcons(Label51... label51) {
        for (Label51 label5 : label51) {
            label5.hideIcon();
        }
    }

    public TextView getBtn_1() {
        return btn_1;
    }

    public TextView getBtn_2() {
        return btn_2;
    }

    public TextView getBtn_3() {
        return btn_3;
    }

    public TextView getBtn1() {
        return btn_1;
    }

    public TextView getBtn2() {
        return btn_2;
    }

    /**
     * Returns the lower description text untrimmed, unlike getDesc and getTitle, which trim.
     */
    public String getDescBottom() {
        return tv_description.getText().toString();
    }

    public String getDesc() {
        return tv_desc.getText().toString().trim();
    }

    public EditText getET() {
        return et_input;
    }

    public RadioButton getRadio() {
        return rb;
    }

    public SwitchMaterial getSwitch() {
        return btn_switch;
    }

    public String getTitle() {
        return tv_title.getText().toString().trim();
    }

    public void hideIcon() {
        iv_icon.setVisibility(GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The overlay only changes when a click listener is set, so rows that can't be clicked
        // show no press feedback.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (hasOnClickListeners()) {
                    tv_hover.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (hasOnClickListeners()) {
                    tv_hover.setVisibility(GONE);
                }
                break;
            // A cancelled gesture never sends ACTION_UP, so the overlay is also hidden here to
            // keep it from staying visible.
            case MotionEvent.ACTION_CANCEL:
                if (hasOnClickListeners()) {
                    tv_hover.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        LogUtils.e("onTouchEvent:" + event.getAction());
        // Returns the parent's result so the normal click and press handling still runs after the
        // overlay update.
        return super.onTouchEvent(event);
    }

    /**
     * Colours both the row and the lower description so they read as a single block.
     */
    public void setBg(int color) {
        ll_item.setBackgroundColor(color);
        tv_description.setBackgroundColor(color);
    }

    public void setDesc(String s) {
        // A null or empty value clears the text instead of passing null to the TextView.
        tv_desc.setText(StringUtils.isEmpty(s) ? "" : s);
    }

    /**
     * The constructor also calls this, so the lower description is hidden whenever the description
     * attribute is missing or empty.
     */
    public void setDescBottom(String description) {
        tv_description.setText(description);
        if (!StringUtils.isEmpty(description)) {
            tv_description.setVisibility(VISIBLE);
        } else {
            tv_description.setVisibility(GONE);
        }
    }

    /**
     * Replaces any earlier callback; the wrapper forwards a change only when a callback is set and
     * needSwitchEvent is true.
     */
    public void setOnCheckedListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
        btn_switch.setOnCheckedChangeListener((button, isChecked) -> {
            if (mOnCheckedChangeListener != null) {
                if (needSwitchEvent)
                    mOnCheckedChangeListener.onCheckedChanged(button, isChecked);
            }
        });
    }

    /**
     * setChecked fires the listener synchronously, so with the flag false around it,
     * setSwitchNoEvent(true) on an unchecked switch checks it without calling the caller's
     * callback, then turns events back on.
     */
    public void setSwitchNoEvent(boolean b) {
        needSwitchEvent = false;
        btn_switch.setChecked(b);
        needSwitchEvent = true;
    }

    public void setTitle(String s) {
        tv_title.setText(s);
    }

}
