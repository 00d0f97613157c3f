/*
 * Holds bindable text fields for the login and registration forms. On creation, the mobile field
 * is prefilled from the stored user info if that info and its mobile number are both present.
 * Every other field starts at its default value.
 */
package com.rennefen.digitalcarkey.viewmodel.state

import com.rennefen.digitalcarkey.app.AppStore
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class LoginRegisterViewModel : BaseViewModel() {
    val mobile = StringObservableField()
    val password = StringObservableField()
    val code = StringObservableField()
    val confirmPassword = StringObservableField()
    val username = StringObservableField()
    val email = StringObservableField()
    val nickname = StringObservableField()
    val remark = StringObservableField()

    init {
        // 初始化手机号输入框
        val userInfo = AppStore.getAppViewModel().getUserInfo().value
        if (userInfo != null) {
            userInfo.mobile?.let { mobile.set(it) }
        }
    }

}
