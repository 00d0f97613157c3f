/*
 * Renders whatever rows it is given. showKeys drops the previous keys and builds one horizontal
 * line for each row, with equal-width keys; each click passes the key's text to onKey. Text sizes
 * are read when the keys are built, so setCNTextSize and setENTextSize take effect on the next
 * showKeys.
 */
package com.rennefen.digitalcarkey.app.weight.keyboard.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** Rows of keys; a click reports the key's text. Chinese and Latin keys have their own text size. */
class KeyboardView(context: Context) : LinearLayout(context) {
    private var cnTextSize = 16f
    private var enTextSize = 16f
    var onKey: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.LTGRAY)
    }

    fun setCNTextSize(size: Float) { cnTextSize = size }

    fun setENTextSize(size: Float) { enTextSize = size }

    fun showKeys(rows: List<List<String>>) {
        removeAllViews()
        rows.forEach { row ->
            val line = LinearLayout(context)
            row.forEach { key ->
                line.addView(TextView(context).apply {
                    text = key
                    gravity = Gravity.CENTER
                    setPadding(0, 24, 0, 24)
                    setBackgroundColor(Color.WHITE)
                    // Only a single ASCII character gets the Latin size; "OK", "⌫" and the
                    // province characters all get the Chinese size.
                    textSize = if (key.length == 1 && key[0].code < 128) enTextSize else cnTextSize
                    setOnClickListener { onKey?.invoke(key) }
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(3, 3, 3, 3) })
            }
            addView(line)
        }
    }
}
