/*
 * Builds the weekday header from seven equal-width TextViews, one for each character of the
 * string, in that order.
 */
package com.rennefen.digitalcarkey.app.weight

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.haibin.calendarview.WeekBar

/** CalendarPop's weekday row, Sunday first, weekends in grey. */
class CustomWeekBar(context: Context) : WeekBar(context) {
    init {
        "日一二三四五六".forEachIndexed { i, d ->
            addView(TextView(context).apply {
                text = d.toString()
                gravity = Gravity.CENTER
                textSize = 13f
                setPadding(0, 16, 0, 16)
                // Indexes 0 and 6 are the two ends of the row, Sunday and Saturday.
                setTextColor(if (i == 0 || i == 6) Color.GRAY else 0xFF333333.toInt())
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
