/*
 * Runs one screen that either registers a new account or resets a password, depending on the
 * launching intent's "type" extra. It switches between phone and email input according to the
 * cached area value. Either code view requests a verification code through codeViewModel, and a
 * successful reply stores its smsId in CacheUtil, which submit later requires. On submit, the
 * fields are checked in a fixed order and then handed to userViewModel. Both of its result streams
 * end the same way: post an auto-login event and close, or show the error message.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.data.model.bean.AutoLoginBean
import com.rennefen.digitalcarkey.data.model.bean.CaptchaResponse
import com.rennefen.digitalcarkey.data.model.enums.CODE_TYPE
import com.rennefen.digitalcarkey.databinding.FragmentRegistOrForgetBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCodeViewModel
import com.rennefen.digitalcarkey.viewmodel.request.RequestUserViewModel
import com.rennefen.digitalcarkey.viewmodel.state.LoginRegisterViewModel
import helper.showMessage
import result.ApiResult
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.isNotPassword
import me.hgj.jetpackmvvm.ext.util.isNotPhone
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import me.hgj.jetpackmvvm.util.get
import unnamed.CacheUtil

class RegistOrForgetActivity : BaseActivity<LoginRegisterViewModel, FragmentRegistOrForgetBinding>() {

    private val userViewModel: RequestUserViewModel by viewModels()
    private val codeViewModel: RequestCodeViewModel by viewModels()
    private var isRegister = true

    override fun layoutId(): Int = R.layout.fragment_regist_or_forget

    override fun createObserver() {
        userViewModel.resetPasswordResult.observe(this) { state -> handleRegisterState(state) }
        userViewModel.registerResult.observe(this) { state -> handleLoginState(state) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // A missing "type" extra defaults to "register", so only an explicit other value opens the
        // password-reset mode.
        isRegister = intent.get("type", "register") == "register"
        setPageTitle(getString(if (isRegister) R.string.regist else R.string.find_pwd)) {
            onNavigateBack(it)
        }
        // 带入手机号
        mViewModel.mobile.set(intent.get("phone", ""))
        val area = CacheUtil.getArea()
        // 根据地域设置邮箱登录
        if (area != 0) {
            // Any non-zero area means email mode: the extra code view is hidden and the first
            // field accepts plain text instead of a phone number.
            mDatabind.codePhone.visibility = View.GONE
            mDatabind.firstInput.inputType = InputType.TYPE_CLASS_TEXT
            mDatabind.firstInput.hint = if (isRegister) getString(R.string.hint_input_email) else getString(R.string.hint_input_account_email)
        }
        // Mode and region together pick the code type: area 0 gives SMS for register or USER for
        // reset, and any other area gives EMAIL_ALL or EMAIL_USER.
        var codeType = if (isRegister) CODE_TYPE.SMS else CODE_TYPE.USER
        if (area != 0) codeType = if (isRegister) CODE_TYPE.EMAIL_ALL else CODE_TYPE.EMAIL_USER
        // Both views share the same type and firstInput, so they act on the same account field.
        mDatabind.codeView.setType(codeType, null, mDatabind.firstInput)
        mDatabind.codePhone.setType(codeType, null, mDatabind.firstInput)
        codeViewModel.codeResult.observe(this) { onCaptchaState(it) }
        mDatabind.codeView.setSendCodeListener { t1, s1, s2, i -> onSendPhoneCode(t1, s1, s2, i) }
        mDatabind.codePhone.setSendCodeListener { t1, s1, s2, i -> onSendEmailCode(t1, s1, s2, i) }
        mDatabind.submitButton.setOnClickListener { v ->
            onSubmitClick(v)
        }
    }

    private fun onNavigateBack(it: Toolbar) {
        finish()
    }

    private fun onSubmitClick(v: View) {
        // smsId is only stored after a successful code request, so an empty value means no code
        // has been obtained yet.
        val smsId = CacheUtil.getSmsId()
        val first = mDatabind.firstInput.text.toString()
        val second = mDatabind.secondInput.text.toString()
        val third = mDatabind.thirdInput.text.toString()
        // 根据地域设置邮箱登录
        val area = CacheUtil.getArea()
        // Checks stop at the first failure. For example, a valid phone and a typed code with no
        // requested code shows hint_get_code and sends nothing.
        if (area == 0) {
            if (first.isNotPhone()) {
                showMessage(getString(R.string.hint_input_account))
            } else if (second.isEmpty()) {
                showMessage(getString(R.string.hint_input_code))
            } else if (smsId.isEmpty()) {
                showMessage(getString(R.string.hint_get_code))
            } else if (third.isNotPassword()) {
                showMessage(getString(R.string.hint_input_effective_pwd))
            } else {
                if (isRegister) {
                    // Phone mode submits the view model's mobile, confirmPassword and code values,
                    // not the texts read above.
                    userViewModel.register(
                        mViewModel.mobile.get(),
                        mViewModel.confirmPassword.get(), mViewModel.code.get()
                    )
                } else {
                    userViewModel.resetPassword(
                        mViewModel.mobile.get(),
                        mViewModel.confirmPassword.get(), mViewModel.code.get()
                    )
                }
            }
        } else {
            if (first.isEmpty()) {
                showMessage(getString(R.string.hint_input_email))
            } else if (second.isEmpty()) {
                showMessage(getString(R.string.hint_input_code))
            } else if (smsId.isEmpty()) {
                showMessage(getString(R.string.hint_get_code))
            } else if (third.isNotPassword()) {
                showMessage(getString(R.string.hint_input_effective_pwd))
            } else {
                if (isRegister) {
                    // Email mode passes the raw field texts: registerEn receives email, password,
                    // code, while resetPassword receives email, code, password.
                    userViewModel.registerEn(first, third, second)
                } else {
                    userViewModel.resetPassword(first, second, third)
                }
            }
        }
    }

    /**
     * Whichever view fires, both start their countdown together, then the captcha request goes out
     * with s1, the integer as a string, and the type.
     */
    private fun onSendEmailCode(t1: CODE_TYPE?, s1: String?, s2: String?, i: Int) {
        mDatabind.codeView.startCountdown()
        mDatabind.codePhone.startCountdown()
        codeViewModel.sendCaptcha(s1!!, i.toString(), t1!!)
    }

    private fun onSendPhoneCode(t1: CODE_TYPE?, s1: String?, s2: String?, i: Int) {
        mDatabind.codeView.startCountdown()
        mDatabind.codePhone.startCountdown()
        codeViewModel.sendCaptcha(s1!!, i.toString(), t1!!)
    }

    private fun onCaptchaState(it: ResultState<List<Any>>) {
        parseState(it, { saveSmsId(it) }, { onCaptchaError(it) })
    }

    private fun saveSmsId(data: List<Any>) {
        // Casts the first list element to CaptchaResponse, so an empty list or another element
        // type throws here.
        val model = data[0] as CaptchaResponse
        CacheUtil.setSmsId(model.smsId)
    }

    /**
     * Shows the server's error text and resets both code views together, matching how the
     * countdowns were started.
     */
    private fun onCaptchaError(it: AppException) {
        showMessage(it.errorMsg)
        mDatabind.codeView.reset()
        mDatabind.codePhone.reset()
    }

    /**
     * Observes resetPasswordResult and ignores null. On success it posts the mobile and code as an
     * AutoLoginBean to the shared autoLoginEvent before finishing.
     */
    private fun handleRegisterState(it: ApiResult<*>?) {
        it?.let { resultState ->
            if (resultState.isSuccess) {
                AppStore.eventViewModel.autoLoginEvent.value = (AutoLoginBean(mViewModel.mobile.get(), mViewModel.code.get()))
                finish()
            } else {
                showMessage(resultState.message)
            }
        }
    }

    /**
     * Identical handling, attached to registerResult.
     */
    private fun handleLoginState(it: ApiResult<*>?) {
        it?.let { resultState ->
            if (resultState.isSuccess) {
                AppStore.eventViewModel.autoLoginEvent.value = (AutoLoginBean(mViewModel.mobile.get(), mViewModel.code.get()))
                finish()
            } else {
                showMessage(resultState.message)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases both code views after the base class teardown.
        mDatabind.codeView?.release()
        mDatabind.codePhone?.release()
    }
}
