// Stand-in for CalendarView (com.haibin.calendarview, not served): a week bar above a month grid; tapping
// a day selects it (or reports it out of range), a horizontal fling turns the month within the range;
// listeners hear the selection and each month change. The WeekBar/MonthView/WeekView classes given are
// created through their (Context) constructor.
package com.haibin.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar)
        fun onCalendarSelect(calendar: Calendar, isClick: Boolean)
    }

    private var weekBar = WeekBar(context)
    private var monthView = MonthView(context)
    private var weekView = WeekView(context)
    private var minKey = 19000101
    private var maxKey = 20991231
    private var selectListener: OnCalendarSelectListener? = null
    private var monthListener: OnMonthChangeListener? = null
    internal var shownYear: Int
    internal var shownMonth: Int
    internal var selected: Calendar? = null
    private val today = Calendar.of(java.util.Calendar.getInstance())

    init {
        orientation = VERTICAL
        shownYear = today.year
        shownMonth = today.month
        attach()
    }

    /**
     * Only the week bar and month grid are added, so the week view is never shown; the library
     * shows it when a CalendarLayout collapses.
     */
    private fun attach() {
        removeAllViews()
        addView(weekBar, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        addView(monthView, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        monthView.calendarView = this
        weekView.calendarView = this
    }

    private fun <T> create(cls: Class<*>): T {
        @Suppress("UNCHECKED_CAST")
        return cls.getConstructor(Context::class.java).newInstance(context) as T
    }

    fun setWeekBar(cls: Class<*>) { weekBar = create(cls); attach() }

    fun setMonthView(cls: Class<*>) { monthView = create(cls); attach() }

    fun setWeekView(cls: Class<*>) { weekView = create(cls); attach() }

    fun setRange(minYear: Int, minMonth: Int, minDay: Int, maxYear: Int, maxMonth: Int, maxDay: Int) {
        minKey = minYear * 10000 + minMonth * 100 + minDay
        maxKey = maxYear * 10000 + maxMonth * 100 + maxDay
        monthView.invalidate()
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) { selectListener = listener }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) { monthListener = listener }

    fun scrollToCalendar(year: Int, month: Int, day: Int) {
        showMonth(year, month)
        select(Calendar().apply { this.year = year; this.month = month; this.day = day }, false)
    }

    internal fun inRange(c: Calendar) = c.key() in minKey..maxKey

    private fun select(c: Calendar, isClick: Boolean) {
        selected = c
        monthView.invalidate()
        weekView.invalidate()
        selectListener?.onCalendarSelect(c, isClick)
    }

    private fun showMonth(year: Int, month: Int) {
        if (year == shownYear && month == shownMonth) return
        shownYear = year
        shownMonth = month
        monthView.requestLayout()
        monthView.invalidate()
        monthListener?.onMonthChange(year, month)
    }

    internal fun onDayTapped(c: Calendar) {
        if (!inRange(c)) return selectListener?.onCalendarOutOfRange(c) ?: Unit
        showMonth(c.year, c.month)
        select(c, true)
    }

    internal fun flipMonth(delta: Int) {
        val c = java.util.Calendar.getInstance().apply { clear(); set(shownYear, shownMonth - 1, 1); add(java.util.Calendar.MONTH, delta) }
        val y = c.get(java.util.Calendar.YEAR)
        val m = c.get(java.util.Calendar.MONTH) + 1
        val lastDay = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
        if (y * 10000 + m * 100 + lastDay >= minKey && y * 10000 + m * 100 + 1 <= maxKey) showMonth(y, m)
    }

    /** The days of the shown month as whole weeks, Sunday first. */
    internal fun monthCells(): List<Calendar> {
        // Yields four to six weeks as the month needs, whereas the library by default always lays
        // out six rows.
        val c = java.util.Calendar.getInstance().apply { clear(); set(shownYear, shownMonth - 1, 1) }
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1))
        val days = ArrayList<Calendar>()
        do {
            days.add(cell(c))
            c.add(java.util.Calendar.DAY_OF_MONTH, 1)
        } while (days.size % 7 != 0 || c.get(java.util.Calendar.MONTH) + 1 == shownMonth)
        return days
    }

    /** The week (Sunday first) of the selected day, or of today. */
    internal fun weekCells(): List<Calendar> {
        val s = selected ?: today
        val c = java.util.Calendar.getInstance().apply { clear(); set(s.year, s.month - 1, s.day) }
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1))
        return List(7) { cell(c).also { c.add(java.util.Calendar.DAY_OF_MONTH, 1) } }
    }

    private fun cell(c: java.util.Calendar) = Calendar.of(c).apply {
        isCurrentMonth = year == shownYear && month == shownMonth
        isCurrentDay = this == today
    }
}
