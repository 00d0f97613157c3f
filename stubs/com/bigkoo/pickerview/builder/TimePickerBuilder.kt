// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview, not served).
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

class TimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {
    private val view = TimePickerView(context, listener)

    fun setType(type: BooleanArray) = apply { view.type = type }
    fun setGravity(gravity: Int) = apply { view.gravity = gravity }
    fun setDate(date: Calendar) = apply { view.date = date.clone() as Calendar }
    fun setRangDate(start: Calendar, end: Calendar) = apply { view.start = start; view.end = end }
    fun setTitleText(text: String?) = apply { view.title = text ?: "" }
    fun setCancelColor(color: Int) = apply { view.cancelColor = color }
    /**
     * The labels are ignored here, while Android-PickerView's setLabel shows each text beside its
     * wheel.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) = this
    fun build() = view
}
