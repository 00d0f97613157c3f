// Part of the CalendarView stand-in (com.haibin.calendarview, not served): the day grid that MonthView
// and WeekView draw, one cell per day (mItemWidth x mItemHeight); subclasses may override how a
// selected day's background and a day's text are drawn, and the paints.
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

abstract class BaseView(context: Context) : View(context) {
    internal var calendarView: CalendarView? = null
    protected var mItemWidth = 0
    protected var mItemHeight = (44 * resources.displayMetrics.density).toInt()
    protected val mCurMonthTextPaint = textPaint(Color.BLACK)
    protected val mOtherMonthTextPaint = textPaint(Color.LTGRAY)
    protected val mSelectTextPaint = textPaint(Color.WHITE)
    protected val mSelectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#2196F3") }

    private fun textPaint(c: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = c
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
    }

    internal abstract fun cells(): List<Calendar>

    /**
     * Returns nothing and takes no hasScheme flag, unlike the library's onDrawSelected; there is
     * no onDrawScheme hook.
     */
    open fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, minOf(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint)
    }

    /**
     * There is no hasScheme parameter here, unlike the library's onDrawText.
     */
    open fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isSelected: Boolean) {
        val paint = if (isSelected) mSelectTextPaint else if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint
        val baseline = y + mItemHeight / 2f - (paint.ascent() + paint.descent()) / 2
        canvas.drawText(calendar.day.toString(), x + mItemWidth / 2f, baseline, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        mItemWidth = width / 7
        setMeasuredDimension(width, (cells().size + 6) / 7 * mItemHeight)
    }

    override fun onDraw(canvas: Canvas) {
        val selected = calendarView?.selected
        cells().forEachIndexed { i, c ->
            val x = i % 7 * mItemWidth
            val y = i / 7 * mItemHeight
            val isSelected = c == selected
            if (isSelected) onDrawSelected(canvas, c, x, y)
            onDrawText(canvas, c, x, y, isSelected)
        }
    }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (mItemWidth == 0) return false
            val index = (e.y.toInt() / mItemHeight) * 7 + (e.x.toInt() / mItemWidth).coerceAtMost(6)
            cells().getOrNull(index)?.let { calendarView?.onDayTapped(it) }
            return true
        }
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityX) <= abs(velocityY)) return false
            calendarView?.flipMonth(if (velocityX < 0) 1 else -1)
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent) = gestures.onTouchEvent(event)
}

/**
 * Concrete here with default drawing; the library's MonthView and WeekView are abstract.
 */
open class MonthView(context: Context) : BaseView(context) {
    override fun cells() = calendarView?.monthCells() ?: emptyList()
}

open class WeekView(context: Context) : BaseView(context) {
    override fun cells() = calendarView?.weekCells() ?: emptyList()
}
