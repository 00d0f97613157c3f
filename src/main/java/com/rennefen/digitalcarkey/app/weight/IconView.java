/*
 * A compound view that inflates a small layout with an icon and two text lines. It fills them from
 * the icon, title and iconValue XML attributes. The icon is hidden when no resource is given,
 * using -1 as the default. The value goes in the first text line and the title in the second.
 * setData later replaces only the value line.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rennefen.digitalcarkey.R;

public class IconView extends RelativeLayout {

    private TextView tv_text1;
    private TextView tv_text2;
    private ImageView iv_icon;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The typed array is read after inflation and recycled once all three attributes are
        // taken.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconView);
        View view = inflate(context, R.layout.view_drive_head, this);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_text1 = view.findViewById(R.id.tv_text1);
        tv_text2 = view.findViewById(R.id.tv_text2);
        int iconResId = typedArray.getResourceId(R.styleable.IconView_icon, -1);
        iv_icon.setVisibility(iconResId==-1?GONE:VISIBLE);

        if (iconResId!=-1)iv_icon.setImageResource(iconResId);

        String title = typedArray.getString(R.styleable.IconView_title);
        String value = typedArray.getString(R.styleable.IconView_iconValue);
        tv_text1.setText(value);
        tv_text2.setText(title);
        typedArray.recycle();
    }

    /**
     * Changes only the value text. The title and icon keep what the XML attributes set.
     */
    public void setData(String s) {
        tv_text1.setText(s);
    }
}
