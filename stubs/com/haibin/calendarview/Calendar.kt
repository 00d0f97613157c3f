// Stand-in for CalendarView's Calendar bean (com.haibin.calendarview, not served): one day, month 1-based.
package com.haibin.calendarview

import java.io.Serializable

/**
 * This stub has no scheme, lunar or week fields, which the library's Calendar carries.
 */
class Calendar : Serializable {
    var year = 0
    var month = 0
    var day = 0
    var isCurrentMonth = false
    var isCurrentDay = false

    internal fun key() = year * 10000 + month * 100 + day

    override fun equals(other: Any?) = other is Calendar && other.key() == key()
    override fun hashCode() = key()
    override fun toString() = String.format("%d%02d%02d", year, month, day)

    companion object {
        internal fun of(c: java.util.Calendar) = Calendar().apply {
            year = c.get(java.util.Calendar.YEAR); month = c.get(java.util.Calendar.MONTH) + 1; day = c.get(java.util.Calendar.DAY_OF_MONTH)
        }
    }
}
