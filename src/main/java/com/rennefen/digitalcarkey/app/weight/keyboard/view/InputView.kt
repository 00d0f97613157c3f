package com.rennefen.digitalcarkey.app.weight.keyboard.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The plate number fields: 7 characters, or 8 for a new-energy plate. One field is selected at a
 * time; the keyboard types into it.
 */
class InputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val fields = List(8) { i ->
        TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 18f
            setTextColor(Color.BLACK)
            setOnClickListener { select(i) }
        }
    }
    private val chars = arrayOfNulls<String>(8)
    var selectedIndex = -1
        private set
    /** A new-energy plate has 8 fields; otherwise the 8th shows only while 8 characters are held. */
    var newEnergy = false
        set(value) { field = value; refresh() }
    /** Called when a field is selected by a click or by performFirstFieldView/performNextFieldView. */
    var onFieldSelected: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        fields.forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(4, 4, 4, 4) }) }
        refresh()
    }

    val size get() = if (newEnergy || chars[7] != null) 8 else 7

    val number get() = chars.take(size).takeWhile { it != null }.joinToString("")

    val isCompleted get() = number.length == size

    /** Shows the given number, one character per field. */
    fun updateNumber(number: String?) {
        chars.fill(null)
        (number ?: "").take(8).forEachIndexed { i, c -> chars[i] = c.toString() }
        refresh()
    }

    fun performFirstFieldView() = select(0)

    /** Selects the first empty field, or the last one when all are filled. */
    fun performNextFieldView() = select(minOf(number.length, size - 1))

    /** Puts the character in the selected field and moves on to the next one. */
    fun input(text: String) {
        if (selectedIndex !in 0 until size) return
        chars[selectedIndex] = text
        selectedIndex = minOf(selectedIndex + 1, size - 1)
        refresh()
    }

    /** Clears the last filled field and selects it. */
    fun delete() {
        val last = number.length - 1
        if (last < 0) return
        chars[last] = null
        selectedIndex = last
        refresh()
    }

    private fun select(index: Int) {
        selectedIndex = minOf(index, number.length, size - 1)
        refresh()
        onFieldSelected?.invoke(selectedIndex)
    }

    private fun refresh() {
        fields.forEachIndexed { i, tv ->
            tv.visibility = if (i < size) VISIBLE else GONE
            tv.text = chars[i] ?: ""
            tv.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setStroke(2, if (i == selectedIndex) Color.BLUE else Color.GRAY)
            }
        }
    }
}
