/*
 * Wraps a MaterialDialog that back presses and outside taps cannot close, shows a message, and
 * reports button taps as TYPE_ codes through a ZLAction callback. The constructor sets the
 * inflated layout as content and wires the buttons, and show writes the text before displaying the
 * dialog.
 */
package com.rennefen.digitalcarkey.app.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.rennefen.digitalcarkey.R

@SuppressLint("CheckResult")
class SystemNoticeDialog(context: Context) {

    private val dialog: MaterialDialog = MaterialDialog(context)
    private val root: View = View.inflate(context, R.layout.dialog_sys_notice, null)
    var tv_msg: TextView? = null

    val TYPE_NEXT = 1
    val TYPE_NONE = 2
    val TYPE_HELP = 3

    /**
     * Read at tap time, so it can be set after construction; when null, the next and none buttons
     * still dismiss the dialog.
     */
    var mAction: ZLAction? = null

    init {
        with(dialog) {
            setContentView(root)
            cancelOnTouchOutside(false)
            cancelable(false)
        }

        tv_msg = dialog.findViewById(R.id.tv_msg)
        dialog.findViewById<TextView>(R.id.tv_next).setOnClickListener {
            dialog.dismiss()
            mAction?.onAction(TYPE_NEXT)
        }
        dialog.findViewById<TextView>(R.id.tv_none).setOnClickListener {
            dialog.dismiss()
            mAction?.onAction(TYPE_NONE)
        }
        // The help button leaves the dialog open
        dialog.findViewById<TextView>(R.id.tv_help).setOnClickListener {
            mAction?.onAction(TYPE_HELP)
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    interface ZLAction {
        fun onAction(type: Int)
    }

    fun show(msg: String) {
        tv_msg?.text = msg
        dialog.show()
    }


}
