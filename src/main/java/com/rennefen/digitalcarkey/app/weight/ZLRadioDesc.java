/*
 * A row with a title, a hint and an optional button, built from XML attributes. Its checked state
 * is kept as the selected flag of the title view, so isChecked and setChecked read and write that
 * flag and selector drawables or colours can follow it. btn() exposes the button so callers can
 * attach their own handling.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennefen.digitalcarkey.R;

public class ZLRadioDesc extends RelativeLayout {


    public ZLRadioDesc(Context context) {
        this(context, null);
    }

    public ZLRadioDesc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TextView tv_title;
    private TextView tv_btn;

    public ZLRadioDesc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZLRadioDesc);
        typedArray.getDrawable(R.styleable.ZLRadioDesc_icon);
        String hint = typedArray.getString(R.styleable.ZLRadioDesc_hint);
        String title = typedArray.getString(R.styleable.ZLRadioDesc_title);
        boolean checked = typedArray.getBoolean(R.styleable.ZLRadioDesc_checked, false);
        // showSet defaults to false, which hides the button with GONE.
        boolean hasSet = typedArray.getBoolean(R.styleable.ZLRadioDesc_showSet, false);
        // All attributes are read before recycling, and the layout is inflated only after that.
        typedArray.recycle();

        View inflate = View.inflate(context, R.layout.view_radio_desc, this);
        tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_hint = inflate.findViewById(R.id.tv_hint);
        tv_btn = inflate.findViewById(R.id.tv_btn);

        tv_title.setText(title);
        tv_hint.setText(hint);
        tv_btn.setVisibility(hasSet ? View.VISIBLE : View.GONE);
        tv_title.setSelected(checked);
        // Setting even an empty listener makes the button clickable; callers replace it through
        // btn().
        tv_btn.setOnClickListener(v -> {

        });

    }

    public TextView btn() {
        return tv_btn;
    }

    /**
     * There is no separate checked field, so this reflects any setSelected call on the title.
     */
    public boolean isChecked() {
        return tv_title.isSelected();
    }

    public void setChecked(boolean isCheck) {
        tv_title.setSelected(isCheck);
    }

    /**
     * This takes a string resource id, not literal text.
     */
    public void setTitle(int title) {
        tv_title.setText(title);
    }
}
