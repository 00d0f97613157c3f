/*
 * Shows a fixed low-power warning whose cancel and confirm buttons both just dismiss it. Outside
 * taps do not close it, but back still can, because only touch-outside cancelling is turned off.
 */
package com.rennefen.digitalcarkey.app.weight

import android.content.Context
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.rennefen.digitalcarkey.R

class LowPowerDialog(context: Context) {
    private val dialog = MaterialDialog(context)
    private lateinit var root: View

    init {
        root = View.inflate(context, R.layout.view_alert_low_power, null)
        dialog.setContentView(root)
        dialog.cancelOnTouchOutside(false)
        root.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        root.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
        }
    }

    fun show() {
        dialog.show()
    }
}
