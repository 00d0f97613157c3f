/*
 * A one-field text entry screen that is opened for a result. start() passes a type key and a
 * default text. initView picks the hint from the key. Save validates the trimmed input and returns
 * the key and the text to the caller before finishing.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityInputBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class InputActivity : BaseActivity<BaseViewModel,ActivityInputBinding>() {

    override fun layoutId(): Int {
        return R.layout.activity_input
    }
    companion object {
        /**
         * The same value 10000 is used as the request code in start() and as the result code in
         * setResult. A caller can therefore match either one against getResultCode().
         */
        private val resultCode = 10000
        private var nickNameKey = "nick_name"
        private var emailKey = "email"

        fun getEmailKey(): String {
            return emailKey
        }

        fun getNickNameKey(): String {
            return nickNameKey
        }

        fun getResultCode(): Int {
            return resultCode
        }

        fun start(act: Activity, key: String,def:String) {
            val intent = Intent(act, InputActivity::class.java)
            intent.putExtra(AppConfig.intentKey, key)
            intent.putExtra(AppConfig.intentKey2, def)
            act.startActivityForResult(intent, getResultCode())
        }
    }

    /**
     * This default is overwritten in initView. A missing extra becomes "", which matches neither
     * key, so the generic hint stays.
     */
    private var typeKey = nickNameKey
    /**
     * Read through the application context when the activity is constructed, before any Activity
     * context is ready.
     */
    private var hintText: String = Utils.getApp().getString(R.string.hint_input)

    override fun initView(savedInstanceState: Bundle?) {
        typeKey = intent.getStringExtra(AppConfig.intentKey)?:""
        if (typeKey == nickNameKey) {
            hintText = getString(R.string.hint_input_username)
        } else if (typeKey == emailKey) {
            hintText = getString(R.string.hint_input_email)
        }
        setPageTitleWithDefaults(hintText){
            finish()
        }
        mDatabind.tvDesc.text = hintText
        // The description text is filled in but kept hidden. The hint appears only in the title
        // and in toasts.
        mDatabind.tvDesc.visibility = View.GONE
        mDatabind.etInput.setText(intent.getStringExtra(AppConfig.intentKey2)?:"")
        mDatabind.btnSave.setOnClickListener {
            val str = mDatabind.etInput.text.toString().trim()
            // The email check runs before the empty check, so an empty field in email mode shows
            // the email hint. For other keys an empty field shows hintText.
            if (typeKey == emailKey && !RegexUtils.isEmail(str)) {
                ToastUtils.showShort(getString(R.string.hint_input_email))
                return@setOnClickListener
            }
            if (str.isEmpty()) {
                ToastUtils.showShort(hintText)
            } else {
                val data: Intent = Intent()
                // The result carries the type key and the entered text under the same two extra
                // keys that start() used for its input.
                data.putExtra(AppConfig.intentKey, typeKey)
                data.putExtra(AppConfig.intentKey2, str)
                setResult(resultCode, data)
                finish()
            }
        }
    }
}
