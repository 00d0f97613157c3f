/*
 * Shows a protocol prompt that only its two buttons can close, since outside taps and back are
 * both disabled. Each button dismisses the dialog first, then reports the choice to
 * mOnProtocolAction: true for confirm, false for cancel. If no callback is set, the choice is
 * dropped, so assign it before show().
 */
package com.rennefen.digitalcarkey.app.weight

import android.content.Context
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.rennefen.digitalcarkey.R

class ProtocolDialog(context: Context) {
    private val dialog = MaterialDialog(context)
    private var root: View
    var mOnProtocolAction: OnProtocolAction? = null
    init {
        root = View.inflate(context, R.layout.dialog_protocol, null)
        dialog.setContentView(root)
        dialog.cancelOnTouchOutside(false)
        dialog.cancelable(false)
        root.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
            mOnProtocolAction?.onAction(false)
        }
        root.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            mOnProtocolAction?.onAction(true)
        }
    }

    fun show() {
        dialog.show()
    }

    /**
     * Receives the user's choice once per button tap, after the dialog has already closed.
     */
    interface OnProtocolAction {
        fun onAction(isConfirm: Boolean)
    }
}
