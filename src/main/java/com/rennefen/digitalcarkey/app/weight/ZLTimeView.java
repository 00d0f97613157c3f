package com.rennefen.digitalcarkey.app.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * End-date picker of the share screen. getDate gives the picked day's last second, in the
 * "yyyy-MM-dd HH:mm:ss" form of the server's times.
 */
public class ZLTimeView extends DatePicker {
    public ZLTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getDate() {
        return String.format(Locale.US, "%04d-%02d-%02d 23:59:59", getYear(), getMonth() + 1, getDayOfMonth());
    }
}
