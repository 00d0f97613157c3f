/*
 * Gives the library's week view the same selected-day square and today colouring as the month
 * view, by calling its companion helper and colour constant.
 */
package com.rennefen.digitalcarkey.app.weight

import android.content.Context
import android.graphics.Canvas
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView

/** CalendarPop's single-week row, drawn like [CustomMonthView]. */
class CustomWeekView(context: Context) : WeekView(context) {
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int) =
        CustomMonthView.drawSelectedDay(canvas, x, y, mItemWidth, mItemHeight, mSelectedPaint)

    /**
     * Reset on every cell, because the paint is shared across all of the row's cells.
     */
    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isSelected: Boolean) {
        mCurMonthTextPaint.color = if (calendar.isCurrentDay) mSelectedPaint.color else CustomMonthView.CURRENT_MONTH_TEXT
        super.onDrawText(canvas, calendar, x, y, isSelected)
    }
}
