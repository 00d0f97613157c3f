// Stand-in for CalendarView's WeekBar (com.haibin.calendarview, not served): the row of weekday names
// above the month, Sunday first; a subclass may inflate its own row instead.
package com.haibin.calendarview

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

open class WeekBar(context: Context) : LinearLayout(context) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (childCount == 0) "日一二三四五六".forEach { d ->
            addView(TextView(context).apply { text = d.toString(); gravity = Gravity.CENTER }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
