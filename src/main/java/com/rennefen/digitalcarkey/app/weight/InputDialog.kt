/*
 * Builds one input dialog whose layout holds phone, password and verification-code fields, and
 * switches mode by toggling their visibility. The modes are password verification, new-device
 * verification and WeChat binding. Callers pick a mode with a set method, attach a confirm
 * listener and show the dialog. They then read the trimmed inputTxt, inputPwd or inputCode. Any
 * dismissal releases both CodeView instances. View fields are public and bound once from the
 * inflated root.
 */
package com.rennefen.digitalcarkey.app.weight

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.data.model.enums.CODE_TYPE

class InputDialog(context: Context) {
    var dialog: MaterialDialog = MaterialDialog(context)
    var root: View = View.inflate(context, R.layout.dialog_input, null)
    var code_msg = root.findViewById<CodeView>(R.id.code_msg)
    var code_phone = root.findViewById<CodeView>(R.id.code_phone)
    var tv_title = root.findViewById<TextView>(R.id.tv_title)
    var tv_hint_msg = root.findViewById<TextView>(R.id.tv_hint_msg)
    var tv_confirm = root.findViewById<TextView>(R.id.tv_confirm)
    var tv_phone_area = root.findViewById<TextView>(R.id.tv_phone_area)
    var tv_cancel = root.findViewById<TextView>(R.id.tv_cancel)
    var et_input_phone = root.findViewById<EditText>(R.id.et_input_phone)
    var et_input_password = root.findViewById<EditText>(R.id.et_input_password)
    var et_verify_code = root.findViewById<EditText>(R.id.et_verify_code)
    var ll_phone = root.findViewById<LinearLayout>(R.id.ll_phone)
    var rl_verify_code = root.findViewById<RelativeLayout>(R.id.rl_verify_code)

    init {
        dialog.setContentView(root)
        tv_cancel.setOnClickListener { dismiss() }
        // Every dismissal, whether from the cancel button, dismiss() or the dialog itself, reaches
        // release() through this listener.
        dialog.setOnDismissListener { release() }
    }

    /**
     * Each read trims the field's current text, so "  123 " yields "123", and an empty field gives
     * an empty string.
     */
    val inputTxt: String
        get() = et_input_phone.text.toString().trim()
    val inputPwd: String
        get() = et_input_password.text.toString().trim()
    val inputCode: String
        get() = et_verify_code.text.toString().trim()

    /**
     * Hides the phone and code rows and shows the password field with the given hint; returns this
     * so the call can chain into show().
     */
    fun setVerifyPasswordType(title: String, desc: String, hint: String): InputDialog {
        tv_title.text = title
        tv_hint_msg.text = desc
        ll_phone.visibility = View.GONE
        rl_verify_code.visibility = View.GONE
        et_input_password.visibility = View.VISIBLE
        et_input_password.hint = hint
        return this
    }

    /**
     * Puts the given number in the phone field and locks it, then shows the code row. It disables
     * back and outside-tap cancel, so only the buttons close the dialog. Both code views use the
     * USER type, read the number through tv_phone_area and et_input_phone, and report to the same
     * listener. Unlike the other modes, it returns Unit and cannot be chained.
     */
    fun setVerifyDeviceStyle(phone: String, listener: CodeView.SendCodeListener) {
        tv_title.text = dialog.context.getString(R.string.alert)
        tv_hint_msg.text = dialog.context.getString(R.string.hint_new_device)
        et_input_phone.setText(phone)
        et_input_phone.setEnabled(false)
        ll_phone.visibility = View.VISIBLE
        code_phone.visibility = View.VISIBLE
        showVerifyCode(true)
        dialog.setCancelable(false)
        et_verify_code.hint = dialog.context.getString(R.string.hint_input_code)
        code_msg.setType(CODE_TYPE.USER, tv_phone_area, et_input_phone)
        code_phone.setType(CODE_TYPE.USER, tv_phone_area, et_input_phone)
        code_msg.setSendCodeListener(listener)
        code_phone.setSendCodeListener(listener)
    }

    /**
     * Shows the phone and code rows with the phone field left editable for the user's number; both
     * code views use the COMMON type.
     */
    fun setBindWxType(title: String, desc: String, hint: String): InputDialog {
        tv_title.text = title
        tv_hint_msg.text = desc
        et_input_phone.hint = hint
        ll_phone.visibility = View.VISIBLE
        rl_verify_code.visibility = View.VISIBLE
        code_phone.visibility = View.VISIBLE
        code_msg.setType(CODE_TYPE.COMMON, tv_phone_area, et_input_phone)
        code_phone.setType(CODE_TYPE.COMMON, tv_phone_area, et_input_phone)
        return this
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun showVerifyCode(show: Boolean) {
        rl_verify_code.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun show() {
        // Repeated show() calls leave an already open dialog as it is.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun setConfirmClickListener(listener: View.OnClickListener) {
        tv_confirm.setOnClickListener(listener)
    }

    fun release() {
        if (code_msg != null)
            code_msg.release()
        if (code_phone != null)
            code_phone.release()
    }
}
