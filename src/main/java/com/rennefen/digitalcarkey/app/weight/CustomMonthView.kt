/*
 * Overrides two drawing hooks of the calendar library's month grid. Selected days get a rounded
 * square from the shared drawSelectedDay. Each day's number is drawn after the current-month paint
 * is recoloured. The helper and colour sit in the companion so CustomWeekView draws the same way.
 */
package com.rennefen.digitalcarkey.app.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

/** CalendarPop's month grid: the selected day on a rounded square, today's number in the selection colour. */
class CustomMonthView(context: Context) : MonthView(context) {
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int) = drawSelectedDay(canvas, x, y, mItemWidth, mItemHeight, mSelectedPaint)

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isSelected: Boolean) {
        // The paint is shared by every cell, so its colour is set on each call; otherwise days
        // drawn after today would keep today's colour.
        mCurMonthTextPaint.color = if (calendar.isCurrentDay) mSelectedPaint.color else CURRENT_MONTH_TEXT
        super.onDrawText(canvas, calendar, x, y, isSelected)
    }

    companion object {
        internal const val CURRENT_MONTH_TEXT = 0xFF333333.toInt()

        internal fun drawSelectedDay(canvas: Canvas, x: Int, y: Int, w: Int, h: Int, paint: android.graphics.Paint) {
            // Draws a centred square of 80% of the cell's shorter side, with a corner radius of a
            // quarter of the side; a 100x80 cell gives side 64 at (x+18, y+8) with radius 16.
            val side = minOf(w, h) * 0.8f
            val left = x + (w - side) / 2
            val top = y + (h - side) / 2
            canvas.drawRoundRect(RectF(left, top, left + side, top + side), side / 4, side / 4, paint)
        }
    }
}
