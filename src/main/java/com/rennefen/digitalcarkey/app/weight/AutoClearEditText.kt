/*
 * Keeps the end compound drawable in step with focus and text. afterTextChanged and onFocusChanged
 * both call updateIcon, which sets the clear icon only while the field is focused and not empty.
 * onTouchEvent treats a finger lifted over that icon as a clear.
 */
package com.rennefen.digitalcarkey.app.weight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.rennefen.digitalcarkey.R

/** An edit text with a clear icon at its end, shown while it has focus and text; a tap on it empties the field. */
class AutoClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * Bounds are set here because setCompoundDrawablesRelative draws a drawable at the bounds it
     * already has. The property is declared above init so it is ready when init first calls
     * updateIcon.
     */
    private val clearIcon = ContextCompat.getDrawable(context, R.drawable.icon_delete)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

    init {
        updateIcon()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateIcon()
        })
    }

    private fun updateIcon() {
        val d = compoundDrawablesRelative
        val show = hasFocus() && !text.isNullOrEmpty()
        // Keeps the start, top and bottom drawables, such as ones set in the layout, and replaces
        // only the end one.
        setCompoundDrawablesRelative(d[0], d[1], if (show) clearIcon else null, d[3])
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateIcon()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        // Only the lift counts, and only within a strip as wide as the icon inside the end padding
        // at the right edge; with no icon shown, touches get the normal editing behaviour.
        if (icon != null && event.action == MotionEvent.ACTION_UP && event.x >= width - paddingEnd - icon.bounds.width()) {
            // Emptying the text fires afterTextChanged, which hides the icon again; returning true
            // keeps this lift from reaching the normal touch handling.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
