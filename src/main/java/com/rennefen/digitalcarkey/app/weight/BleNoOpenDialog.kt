/*
 * Shows a non-cancellable prompt asking the user to turn Bluetooth on. show() opens the dialog
 * only while BleManager reports Bluetooth as off. The open button asks the system to enable the
 * adapter and falls back to the Bluetooth settings screen if that request throws. Both the open
 * button and the close icon dismiss the dialog.
 */
package com.rennefen.digitalcarkey.app.weight

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.clj.fastble.BleManager
import com.rennefen.digitalcarkey.R

class BleNoOpenDialog(context: Context) {
    private val dialog = MaterialDialog(context)
    private lateinit var root: View

    init {
        root = View.inflate(context, R.layout.dialog_ble_no_open, null)
        dialog.setContentView(root)
        dialog.cancelOnTouchOutside(false)
        dialog.cancelable(false)
        val tv_hint = root.findViewById<TextView>(R.id.tv_hint)
        val iv_close = root.findViewById<ImageView>(R.id.iv_close)
        // The hint is the app name directly followed by the not-open message.
        tv_hint.text =
            context.getString(R.string.app_name) + context.getString(R.string.hint_ble_not_open)
        root.findViewById<TextView>(R.id.btn_open).setOnClickListener {
            try {
                val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                // The enable request is sent only when an adapter exists and is off; on a device
                // with no adapter nothing opens, but the dialog still closes below.
                if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled) {
                    context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ActivityUtils.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            }
            dismiss()
        }
        iv_close.setOnClickListener { dismiss() }
        // The empty listener makes the content view clickable, so taps on it are consumed.
        root.setOnClickListener { }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        try {
            // Checked on every call, so when Bluetooth is already on nothing is shown; exceptions
            // from the check are printed and swallowed.
            if (!BleManager.getInstance().isBlueEnable) {
                dialog.show()
                // The size is set after show(), once the window exists, so the dialog spans the
                // full width.
                dialog.window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
