/*
 * Runs the login screen. It checks the account and password input, calls the user view model to
 * log in by account or by WeChat, and reacts to the results those view models post to the
 * observers set up in createObserver. A successful login stores the token and user in CacheUtil
 * and in appViewModel, then opens the main screen. Two error codes instead open a phone-binding
 * dialog or a device-verification dialog, and their confirm buttons call back into the same view
 * models. The area value kept in CacheUtil sets the account input type, its hint and whether quick
 * login is shown. The agreement state is kept in CacheUtil too, and doLogin checks it before
 * sending anything.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.appViewModel
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.app.sharedViewModel
import com.rennefen.digitalcarkey.app.util.FormatValidator
import com.rennefen.digitalcarkey.app.weight.InputDialog
import com.rennefen.digitalcarkey.data.model.bean.UserInfo
import com.rennefen.digitalcarkey.databinding.FragmentLoginBinding
import com.rennefen.digitalcarkey.ui.activity.HtmlActivity
import com.rennefen.digitalcarkey.ui.activity.RegistOrForgetActivity
import com.rennefen.digitalcarkey.viewmodel.request.RequestCodeViewModel
import com.rennefen.digitalcarkey.viewmodel.request.RequestUserViewModel
import com.rennefen.digitalcarkey.viewmodel.state.LoginRegisterViewModel
import helper.showDialog
import flavor.isCustomFlavor
import flavor.mainIntent
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.logd
import me.hgj.jetpackmvvm.ext.view.textStringTrim
import me.hgj.jetpackmvvm.util.startActivity
import unnamed.CacheUtil

class LoginFragment : BaseFragment<LoginRegisterViewModel, FragmentLoginBinding>() {

    private val userViewModel: RequestUserViewModel by viewModels()
    private val codeViewModel: RequestCodeViewModel by viewModels()
    /**
     * bindDialog is built once and reused. verifyDialog is replaced each time
     * showVerifyDeviceDialog runs. resetDialog is only ever dismissed here, after a successful
     * mobile or transfer result.
     */
    var bindDialog: InputDialog? = null
    var resetDialog: InputDialog? = null
    var verifyDialog: InputDialog? = null
    /**
     * A span click sets this flag, so the protocolText click listener, if it fires for the same
     * tap, clears the flag instead of toggling the agreement a second time.
     */
    private var linkClicked = false

    /**
     * Closes the bind and verify dialogs so neither stays open once the fragment has left its
     * activity.
     */
    override fun onDetach() {
        super.onDetach()
        if (bindDialog != null) {
            bindDialog!!.dismiss()
        }
        verifyDialog?.dismiss()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_login
    }

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar(getString(R.string.app_name)) {
        }
        mDatabind.viewModel = mViewModel
        // Both request view models drive the shared loading indicator while their calls run.
        addLoadingObserve(userViewModel)
        addLoadingObserve(codeViewModel)
        //点击同意协议
        mDatabind.protocolText.setOnClickListener {
            if (linkClicked) {
                linkClicked = false
            } else {
                toggleAgreement()
            }
        }
        // Restores the agreement look from the stored flag, which is the value doLogin actually
        // checks.
        mDatabind.protocolText.isSelected = CacheUtil.isCheckAgreement()
        setupProtocolText()

        mDatabind.loginButton.setOnClickListener {
            doLogin()
        }
        mDatabind.ivWx.setOnClickListener {
            loginWithWechat()
        }
        mDatabind.registText.setOnClickListener {
            openRegister()
        }
        mDatabind.forgetText.setOnClickListener {
            openForget()
        }
        mDatabind.areaText.setOnClickListener {
            toggleArea()
        }
        if (isCustomFlavor()) {
            mDatabind.logoImage.visibility = View.INVISIBLE
        }
        // These three visibilities are set again at the end of initView by refreshArea, which
        // calls refreshQuickLogin. That method uses AppConfig and the area instead of this
        // resource.
        mDatabind.tvQuickLogin.visibility =
            if (getString(R.string.support_wx_login) == "1") View.VISIBLE else View.GONE
        mDatabind.tvLineQuick.visibility =
            if (getString(R.string.support_wx_login) == "1") View.VISIBLE else View.GONE
        mDatabind.ivWx.visibility =
            if (getString(R.string.support_wx_login) == "1") View.VISIBLE else View.GONE
        refreshArea()

    }


    /**
     * The checks run in order and stop at the first failure: empty account, then empty password,
     * then the stored agreement flag rather than the view state. This method is also called again
     * after device verification succeeds and on an auto-login event.
     */
    private fun doLogin() {

        if (mViewModel.mobile.get().isEmpty()) {
            showDialog(getString(R.string.hint_input_account))
        } else if (mViewModel.password.get().isEmpty()) {
            showDialog(getString(R.string.hint_input_password))
        } else if (!CacheUtil.isCheckAgreement()) {
            showDialog(getString(R.string.hint_agree_protocol))
        } else {
            userViewModel.loginByAccount(
                mViewModel.mobile.get(), mViewModel.password.get()
            )
        }

    }

    /**
     * Area 0 gives the China layout, with the phone keypad and the account hint. Any other value
     * switches to free text with the email hint. Quick-login visibility is then worked out again
     * for the new area.
     */
    private fun refreshArea() {
        AppConfig.refreshCache()

        if (CacheUtil.getArea() == 0) {
            mDatabind.areaText.setText(R.string.area_china)
            mDatabind.accountInput.inputType = InputType.TYPE_CLASS_PHONE
            mDatabind.accountInput.hint = getString(R.string.hint_input_account)
        } else {
            mDatabind.areaText.setText(R.string.area_other)
            mDatabind.accountInput.inputType = InputType.TYPE_CLASS_TEXT
            mDatabind.accountInput.hint = getString(R.string.hint_input_account_email)
        }

        refreshQuickLogin()

    }

    private fun refreshQuickLogin() {
        // For example, with quick login enabled but area 1, all three views are hidden; they show
        // only when both conditions hold.
        val show = AppConfig.isQuickLoginEnabled() && CacheUtil.getArea() == 0
        mDatabind.tvQuickLogin.visibility = if (show) View.VISIBLE else View.GONE
        mDatabind.tvLineQuick.visibility = if (show) View.VISIBLE else View.GONE
        mDatabind.ivWx.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * Requests the WeChat profile through UMShareAPI. onStart shows loading, and every other
     * callback either dismisses it or hands over to loginByWx, whose progress is tracked by the
     * loading observer added in initView.
     */
    private fun loginWithWechat() {
        val umShareAPI = UMShareAPI.get(appContext)
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                val openid = data["openid"]
                //用于微信登录时获取的unionid
                val unionId = data["unionid"]
                // openid, unionid, icon URL and name go into the nickname, remark, username and
                // email fields in that pairing. showBindDialog reads them back in the same pairing
                // for bindWx.
                mViewModel.nickname.set(openid)
                mViewModel.remark.set(unionId)
                mViewModel.username.set(data["iconurl"])
                mViewModel.email.set(data["name"])
                // Both ids are required. If either is null or empty, loading is simply dismissed
                // and nothing is shown.
                if (!openid.isNullOrEmpty() && !unionId.isNullOrEmpty()) {
                    this@LoginFragment.userViewModel.loginByWx(openid, unionId)
                } else {
                    dismissLoading()
                }
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                "onCancel...".logd()
                dismissLoading()
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable?) {
                dismissLoading()
                showDialog("Error" + t?.message)
            }

            override fun onStart(platform: SHARE_MEDIA) {
                showLoading("")
            }
        })
    }


    override fun createObserver() {
        // Only the first returned item's smsId is kept. The bind dialog refuses to confirm while
        // the stored smsId is empty.
        codeViewModel.codeResult.observe(viewLifecycleOwner) {
            parseState(it, {
                val info = it[0]
                CacheUtil.setSmsId(info.smsId)
            }, {
                showDialog(it.errorMsg)
            })
        }
        //校验设备结果
        userViewModel.verifyDeviceResult.observe(viewLifecycleOwner) {
            verifyDialog?.dismiss()
            if (it.isSuccess()) {
                doLogin()
            } else {
                showDialog(it.errorMsg, getString(R.string.alert), getString(R.string.confirm), {})
            }
        }
        // On success this closes the reset dialog, writes the returned "mobile" value into the
        // account field and clears the password, so the user has to type it again.
        userViewModel.mobileResult.observe(viewLifecycleOwner) {
            if (it.isSuccess()) {
                resetDialog?.dismiss()
                mDatabind.accountInput.setText((it.getOrNull() as HashMap<String, String>?)?.get("mobile"))
                mDatabind.passwordInput.setText("")
                ToastUtils.showShort(R.string.operate_success)
            } else {
                ToastUtils.showShort(it.errorMsg)
            }
        }
        // The handling is the same as for mobileResult: close the reset dialog, fill the account
        // with the returned "mobile", clear the password, then toast.
        userViewModel.transferResult.observe(viewLifecycleOwner) {
            if (it.isSuccess()) {
                resetDialog?.dismiss()
                mDatabind.accountInput.setText((it.getOrNull() as HashMap<String, String>?)?.get("mobile"))
                mDatabind.passwordInput.setText("")
                ToastUtils.showShort(R.string.operate_success)
            } else {
                ToastUtils.showShort(it.errorMsg)
            }
        }
        //登录结果
        userViewModel.loginState.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                // An empty mobile in the response is filled from the typed account, so the user
                // saved by onLoginSuccess still carries the account that was entered.
                var info = it.get(0)
                if (info.mobile.isNullOrEmpty()) {
                    info.mobile = mViewModel.mobile.get()
                }
                // Only actionType 0 completes the login. Types 1 and 2 report "unsupported" with
                // the number appended. Any other value shows the abort text plus the value, for
                // example 5 gives "<login_abort>:5".
                when (info.actionType) {
                    0 -> {
                        onLoginSuccess(info)
                    }

                    1 -> {
                        showDialog(getString(R.string.login_type_un_support) + "(1)")
                    }

                    2 -> {
                        showDialog(getString(R.string.login_type_un_support) + "(2)")
                    }

                    else -> {
                        showDialog(getString(R.string.login_abort) + ":" + info.actionType)
                    }
                }
            }, {
                // Error 103012 opens the phone-binding dialog and 103010 opens the
                // device-verification dialog; any other error just shows its message.
                if (it.errCode == 103012) { //需要一键绑定结果
                    showBindDialog()
                } else if (it.errCode == 103010) {
                    showVerifyDeviceDialog()
                } else {
                    showDialog(it.errorMsg)
                }
            })
        }
        // Auto-login fills both fields and marks the agreement accepted on screen and in the
        // cache, so doLogin's agreement check passes, then logs in.
        sharedViewModel.autoLoginEvent.observe(this) {
            mViewModel.mobile.set(it.mobile)
            mViewModel.password.set(it.pwd)
            mDatabind.protocolText.isSelected = true
            CacheUtil.checkAgreement(true)
            doLogin()
        }
    }

    /**
     * The token, login flag and user are saved in CacheUtil and also published to appViewModel.
     * loginState uses postValue, so its observers see it on a later main-thread pass, while
     * userInfo is set at once. The fragment itself is not finished here.
     */
    private fun onLoginSuccess(info: UserInfo) {
        CacheUtil.setToken(info.token_type, info.access_token)
        appViewModel.loginState.postValue(true)
        CacheUtil.setIsLogin(true)
        appViewModel.userInfo.value = info
        CacheUtil.setUser(info)
        startActivity(mainIntent())
    }

    /**
     * Builds agreeStr + "<<user>>" + "&" + "<<privacy>>" and makes the two bracketed titles
     * clickable and coloured. For example, with a 4-character agreeStr and a 4-character user
     * title, userStr is 8 characters and spans 4 to 12, "&" sits at 12, and priStr starts at 13.
     */
    private fun setupProtocolText() {
        val agreeStr = getString(R.string.protocol_read)
        val userStr = "<<" + getString(R.string.protocol_user) + ">>"
        val priStr = "<<" + getString(R.string.protocol_privacy) + ">>"
        val connectString = agreeStr + userStr + "&" + priStr
        val ss = SpannableString(connectString)
        val userService: ClickableSpan = object : ClickableSpan() {
            // Tapping a link also toggles the agreement, then opens HtmlActivity with "title" and
            // "url" extras.
            override fun onClick(textView: View) {
                toggleAgreement()
                linkClicked = true
                val intent = Intent(activity, HtmlActivity::class.java)
                val bundle = Bundle()
                bundle.putString("title", getString(R.string.protocol_user))
                bundle.putString("url", AppConfig.usageUrl)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // Keeps the colour from the ForegroundColorSpan but turns off the default link
            // underline.
            public override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        val privacyService: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                toggleAgreement()
                linkClicked = true
                val intent = Intent(activity, HtmlActivity::class.java)
                val bundle = Bundle()
                bundle.putString("title", getString(R.string.protocol_privacy))
                bundle.putString("url", AppConfig.privacyUrl)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            public override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // With no activity attached, no spans are applied and protocolText keeps the text from its
        // layout.
        activity?.let {
            val userServiceColorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    it, R.color.login_protocol_color
                )
            )
            val privacyServiceColorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    it, R.color.login_protocol_color
                )
            )

            val userServiceStart = connectString.indexOf(userStr)
            val userServiceEnd = userServiceStart + userStr.length
            val privacyServiceStart = connectString.indexOf(priStr)
            val privacyServiceEnd = privacyServiceStart + priStr.length

            ss.setSpan(
                userService, userServiceStart, userServiceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                userServiceColorSpan,
                userServiceStart,
                userServiceEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                privacyService,
                privacyServiceStart,
                privacyServiceEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                privacyServiceColorSpan,
                privacyServiceStart,
                privacyServiceEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
            // would not respond.
            mDatabind.protocolText.movementMethod = LinkMovementMethod.getInstance()
            mDatabind.protocolText.text = ss
        }
    }

    /**
     * The register screen receives the typed account under "phone" along with type "register".
     */
    private fun openRegister() {
        startActivity(
            RegistOrForgetActivity::class,
            Pair("type", "register"),
            Pair("phone", mViewModel.mobile.get())
        )
    }

    /**
     * The same screen as registration, opened with type "forget" and the typed account as "phone".
     */
    private fun openForget() {
        startActivity(
            RegistOrForgetActivity::class,
            Pair("type", "forget"),
            Pair("phone", mViewModel.mobile.get())
        )
    }

    /**
     * Flips 0 to 1 and any other value to 0, then applies the matching input layout.
     */
    private fun toggleArea() {
        CacheUtil.setArea(if (CacheUtil.getArea() == 0) 1 else 0)
        refreshArea()
    }

    /**
     * The view's selected state serves as the checkbox. The new state is saved at once, so doLogin
     * sees it.
     */
    private fun toggleAgreement() {
        mDatabind.protocolText.isSelected = !mDatabind.protocolText.isSelected
        CacheUtil.checkAgreement(mDatabind.protocolText.isSelected)
    }

    /**
     * Does nothing when no context is available. Otherwise it builds the dialog on the first call
     * and shows it on every call.
     */
    private fun showBindDialog() {
        context?.let { ctx ->
            if (bindDialog == null) {
                // The dialog is built once and reused, so its listeners keep the first context.
                // onDetach dismisses it, and the verify-device dialog too.
                bindDialog = InputDialog(ctx).setBindWxType(
                    getString(R.string.hint_bind_mobile),
                    getString(R.string.hint_bind_login),
                    getString(R.string.hint_input_account)
                ).apply {
                    // Either send button starts the countdown on both buttons, then asks for an
                    // SMS code. The resulting smsId comes back through codeResult.
                    code_msg.setSendCodeListener { type, phoneNumber, _, region ->
                        code_msg.startCountdown()
                        code_phone.startCountdown()
                        codeViewModel.sendCaptcha(phoneNumber!!, region.toString(), type!!)
                    }
                    code_phone.setSendCodeListener { type, phoneNumber, _, region ->
                        code_msg.startCountdown()
                        code_phone.startCountdown()
                        codeViewModel.sendCaptcha(phoneNumber!!, region.toString(), type!!)
                    }
                    tv_confirm.setOnClickListener {
                        val phone = et_input_phone.textStringTrim()
                        var code = et_verify_code.textStringTrim()
                        val smsId = CacheUtil.getSmsId()
                        // The phone must be eleven digits, the code six digits, and a code must
                        // already have been requested before bindWx runs with the stored WeChat
                        // fields.
                        if (!FormatValidator.isElevenDigits(phone)) {
                            showDialog(getString(R.string.hint_input_account))
                        } else if (!FormatValidator.isSixDigits(code)) {
                            showDialog(getString(R.string.hint_input_code))
                        } else if (smsId.isEmpty()) {
                            showDialog(getString(R.string.hint_get_code))
                        } else {
                            userViewModel.bindWx(
                                phone,
                                code,
                                smsId,
                                mViewModel.username.get(),
                                mViewModel.email.get(),
                                mViewModel.nickname.get(),
                                mViewModel.remark.get()
                            )
                        }
                    }
                }
            }
            bindDialog?.show()
        }
    }

    private fun showVerifyDeviceDialog() {
        // The account is read from the input before the dialog is built. Each call makes a new
        // dialog and overwrites the previous reference.
        val account = mDatabind.accountInput.text.toString().trim()
        context?.let { ctx ->
            verifyDialog = InputDialog(ctx)
            verifyDialog?.run {
                setVerifyDeviceStyle(account) { type, phoneNumber, _, region ->
                    code_msg.startCountdown()
                    code_phone.startCountdown()
                    codeViewModel.sendCaptcha(
                        phoneNumber!!, region.toString(), type!!
                    )
                }
                // An empty code only shows a toast. Otherwise verifyDevice sends the code with the
                // account, and the verifyDeviceResult observer closes the dialog when the result
                // arrives.
                setConfirmClickListener {
                    val text = inputCode
                    if (text.isEmpty()) {
                        ToastUtils.showShort(R.string.hint_input_code)
                    } else {
                        userViewModel.verifyDevice(text, account)
                    }
                }
                show()
            }
        }
    }

}
