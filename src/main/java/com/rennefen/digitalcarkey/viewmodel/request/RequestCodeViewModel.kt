/*
 * Requests a verification code: sendCaptcha fills one parameter map and then picks one of five
 * service endpoints by CODE_TYPE. Each branch hands the same codeResult to request, so loading,
 * success and error states reach observers through that one LiveData whichever endpoint was
 * called.
 */
package com.rennefen.digitalcarkey.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.data.model.bean.CaptchaResponse
import com.rennefen.digitalcarkey.data.model.enums.CODE_TYPE
import helper.DialogHelper
import network.ServiceProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * 用于请求验证码
 */
class RequestCodeViewModel : BaseViewModel() {
    //接口请求返回的数据
    var codeResult = MutableLiveData<ResultState<List<CaptchaResponse>>>()

    /**
     * 请求验证码
     * @param mobile 手机号
     * @param sendMode 发送方式
     * @param type 验证码类型
     */
    fun sendCaptcha(mobile: String, sendMode: String, type: CODE_TYPE) {
        // Every type sends the same map, so only the endpoint differs; the area code is always
        // "86", whatever the mobile value holds.
        val pa = HashMap<String, String>()
        pa["appId"] = AppConfig.getAppId()
        pa["mobile"] = mobile
        pa["areaCode"] = "86"
        pa["sendMode"] = sendMode
        when (type) {
            CODE_TYPE.USER -> {
                // request runs the block in the view model and wraps its outcome as a ResultState
                // posted to codeResult.
                request({
                    // 创建 Body
                    val body = DialogHelper.buildRequestBody(this,pa)
                    ServiceProvider.getService().sendUserCaptcha(body)
                }, codeResult)
            }
            CODE_TYPE.COMMON -> {
                request({
                    // 创建 Body
                    val body = DialogHelper.buildRequestBody(this,pa)
                    ServiceProvider.getService().sendCommonCaptcha(body)
                }, codeResult)
            }
            CODE_TYPE.SMS -> {
                request({
                    // 创建 Body
                    val body = DialogHelper.buildRequestBody(this,pa)
                    ServiceProvider.getService().sendSmsCaptcha(body)
                }, codeResult)
            }
            // The two email types call the foreign endpoints but still send the address under the
            // "mobile" key, along with area code "86".
            CODE_TYPE.EMAIL_USER -> {
                request({
                    // 创建 Body
                    val body = DialogHelper.buildRequestBody(this,pa)
                    ServiceProvider.getService().sendForeignUserCaptcha(body)
                }, codeResult)
            }
            CODE_TYPE.EMAIL_ALL -> {
                request({
                    // 创建 Body
                    val body = DialogHelper.buildRequestBody(this,pa)
                    ServiceProvider.getService().sendForeignCaptcha(body)
                }, codeResult)
            }
       }
    }
}
