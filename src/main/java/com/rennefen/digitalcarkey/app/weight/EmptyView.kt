/*
 * Starts hidden, with the hint text taken from its layout. setRetrytMsg and
 * setOnButtonClickListener chain before show. show picks the message and button visibility, then
 * clears the retry message.
 */
package com.rennefen.digitalcarkey.app.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.rennefen.digitalcarkey.R

/**
 * The placeholder over an empty list: the empty hint, or after [setRetrytMsg] an error message
 * with a retry button, until it is shown once.
 */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val tvEmpty: TextView
    private val tvBtn: TextView
    private val emptyText: CharSequence
    /**
     * null means show the plain empty hint; any string, even an empty one, means show it with the
     * retry button.
     */
    private var retryMsg: String? = null

    init {
        inflate(context, R.layout.view_empty, this)
        tvEmpty = findViewById(R.id.tv_empty)
        tvBtn = findViewById(R.id.tv_btn)
        emptyText = tvEmpty.text
        visibility = GONE
    }

    fun setRetrytMsg(msg: String?): EmptyView {
        // A null message still switches to retry mode, only with empty text.
        retryMsg = msg ?: ""
        return this
    }

    fun setOnButtonClickListener(listener: View.OnClickListener): EmptyView {
        tvBtn.setOnClickListener(listener)
        return this
    }

    fun show() {
        tvEmpty.text = retryMsg ?: emptyText
        tvBtn.visibility = if (retryMsg != null) VISIBLE else GONE
        // Cleared so that the next show without a new setRetrytMsg goes back to the empty hint.
        retryMsg = null
        visibility = VISIBLE
    }

    fun hidden() {
        visibility = GONE
    }
}
