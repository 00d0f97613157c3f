// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served): a dialog with a
// date picker and/or a time picker, as the type array (year, month, day, hour, minute, second) asks,
// kept within the range; reports the chosen date (fields not shown keep the initial date's value).
package com.bigkoo.pickerview.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

class TimePickerView(private val context: Context, private val listener: OnTimeSelectListener) {
    internal var type = booleanArrayOf(true, true, true, false, false, false)
    internal var gravity = Gravity.CENTER
    internal var date: Calendar = Calendar.getInstance()
    internal var start: Calendar? = null
    internal var end: Calendar? = null
    internal var title = ""
    internal var cancelColor: Int? = null

    @Suppress("DEPRECATION")
    fun show() {
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Any one of the year, month or day flags shows a full date picker, while the library
        // shows only the flagged wheels.
        val datePicker = if (type[0] || type[1] || type[2]) DatePicker(context).apply {
            init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null)
            start?.let { minDate = it.timeInMillis }
            end?.let { maxDate = it.timeInMillis }
            layout.addView(this)
        } else null
        // No seconds picker exists here, so seconds keep the initial date's value, while the
        // library shows a seconds wheel for type[5].
        val timePicker = if (type[3] || type[4]) TimePicker(context).apply {
            setIs24HourView(true)
            currentHour = date.get(Calendar.HOUR_OF_DAY)
            currentMinute = date.get(Calendar.MINUTE)
            layout.addView(this)
        } else null
        val dialog = AlertDialog.Builder(context).setTitle(title).setView(layout)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val picked = date.clone() as Calendar
                datePicker?.let { picked.set(it.year, it.month, it.dayOfMonth) }
                timePicker?.let { picked.set(Calendar.HOUR_OF_DAY, it.currentHour); picked.set(Calendar.MINUTE, it.currentMinute) }
                start?.let { if (picked.before(it)) picked.timeInMillis = it.timeInMillis }
                end?.let { if (picked.after(it)) picked.timeInMillis = it.timeInMillis }
                listener.onTimeSelect(picked.time, layout)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.window?.setGravity(gravity)
        dialog.show()
        cancelColor?.let { dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(it) }
    }
}
