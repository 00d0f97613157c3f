/*
 * Sends account, login-device and profile requests to the user service and publishes each outcome
 * into a LiveData that the UI observes. Most methods build a string map of parameters, turn it
 * into a body with toRequestBody inside the request block, and pass that block to the base view
 * model's request helper. The outcome either goes straight into a ResultState LiveData or is
 * wrapped into an ApiResult by success and error callbacks. Device and app fields live in the
 * companion object, so every instance sends the same values. Changing the avatar is a two-step
 * chain: the upload's reply feeds a second request.
 */
package com.rennefen.digitalcarkey.viewmodel.request

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.DeviceUtils
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.data.model.bean.AvatarBean
import com.rennefen.digitalcarkey.data.model.bean.LoginDevice
import com.rennefen.digitalcarkey.data.model.bean.QrqdBean
import com.rennefen.digitalcarkey.data.model.bean.UserInfo
import com.rennefen.digitalcarkey.data.model.bean.UserInfoDetail
import ext.toRequestBody
import result.ApiResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import network.ServiceProvider
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import unnamed.CacheUtil

class RequestUserViewModel : BaseViewModel() {
    companion object {
        /**
         * Companion values are computed once, when the companion is first initialized, and shared
         * by all instances. The serial number comes from DeviceUtils; the model and SDK level come
         * from Build.
         */
        private var phoneSerialNo = DeviceUtils.getUniqueDeviceId()
        private var phoneModel = android.os.Build.MODEL
        private val osVersion = Build.VERSION.SDK_INT.toString()
        private val osType = "1"
        private val appVersion = "1.5.3"
    }

    /**
     * Account login, WeChat login and bindWx all post into this one LiveData, so an observer
     * cannot tell which flow produced a given state.
     */
    val loginState = MutableLiveData<ResultState<List<UserInfo>>>()
    /**
     * Both register and registerEn report here.
     */
    val registerResult = MutableLiveData<ApiResult<Any?>>()
    val resetPasswordResult = MutableLiveData<ApiResult<Any?>>()
    val avatarResult = MutableLiveData<ApiResult<AvatarBean>>()
    val nicknameResult = MutableLiveData<ApiResult<Any?>>()
    val emailResult = MutableLiveData<ApiResult<Any?>>()
    val serviceQrqdResult = MutableLiveData<ResultState<List<QrqdBean>>>()
    val transferResult = MutableLiveData<ApiResult<Any>>()
    /**
     * Holds the parameter map that was sent, on success and on failure alike.
     */
    val verifyDeviceResult = MutableLiveData<ApiResult<HashMap<String, String>>>()
    val mobileResult = MutableLiveData<ApiResult<Any>>()
    val loginDevicesResult = MutableLiveData<ApiResult<List<LoginDevice>>>()
    val deleteLoginDeviceResult = MutableLiveData<ApiResult<Any>>()
    val userInfoResult = MutableLiveData<ApiResult<UserInfoDetail>>()

    /**
     * The device fields here use the keys "version", "modelNo" and "serialNo". The WeChat flows
     * send the same values under "appVersion", "phoneModel" and "phoneSerialNo".
     */
    fun loginByAccount(account: String, password: String) {
        val params: HashMap<String, String> = HashMap()
        params["mobile"] = account
        params["appId"] = AppConfig.getAppIdValue()
        params["version"] = appVersion
        params["osType"] = osType
        params["osVersion"] = osVersion
        params["modelNo"] = phoneModel
        params["serialNo"] = phoneSerialNo
        params["password"] = password

        // Passing the LiveData itself, instead of callbacks, lets the helper store the ResultState
        // in loginState directly. A dialog with the loading message is shown while the request
        // runs.
        request({
            val body = toRequestBody(params)
            ServiceProvider.userService.loginUser(body)
        }, loginState, isShowDialog = true, loadingMessage = "正在登录中...")
    }

    fun loginByWx(openid: String, unionid: String) {
        val params: HashMap<String, String> = HashMap()
        params["appId"] = AppConfig.getAppIdValue()
        params["appVersion"] = appVersion
        params["osType"] = osType
        params["osVersion"] = osVersion
        params["phoneModel"] = phoneModel
        params["phoneSerialNo"] = phoneSerialNo
        params["openId"] = openid
        params["unionId"] = unionid

        params["wxAppId"] = AppConfig.getWxAppId()

        request({
            val body = toRequestBody(params)
            ServiceProvider.userService.loginWeixin(body)
        }, loginState, isShowDialog = true, loadingMessage = "正在登录")
    }

    /**
     * Unlike register, resetPassword and verifyLoginDevice, this flow takes smsId as an argument
     * instead of reading it from CacheUtil.
     */
    fun bindWx(
        mobile: String,
        captcha: String,
        smsId: String,
        avatar: String,
        nickname: String,
        openid: String,
        unionid: String,
    ) {
        val params: HashMap<String, String> = HashMap()
        params["appId"] = AppConfig.getAppIdValue()
        params["appVersion"] = appVersion
        params["osType"] = osType
        params["osVersion"] = osVersion
        params["phoneModel"] = phoneModel
        params["phoneSerialNo"] = phoneSerialNo
        params["openId"] = openid
        params["unionId"] = unionid
        params["mobile"] = mobile
        params["captcha"] = captcha
        params["smsId"] = smsId
        params["avatar"] = avatar
        params["nickname"] = nickname
        params["wxAppId"] = AppConfig.getWxAppId()
        request({
            val body = toRequestBody(params)
            ServiceProvider.userService.bindWeixin(body)
        }, loginState, isShowDialog = true, loadingMessage = "绑定中...")
    }

    fun register(mobile: String, captcha: String, password: String) {
        val params: HashMap<String, String> = HashMap()
        params["mobile"] = mobile
        params["captcha"] = captcha
        params["password"] = password
        params["appId"] = AppConfig.getAppIdValue()
        // smsId is whatever CacheUtil holds at call time, so it must belong to the captcha the
        // user just entered.
        params["smsId"] = CacheUtil.getSmsId()

        request({
            val body = toRequestBody(params)
            ServiceProvider.userService.registerUser(body)
        }, {
            // The reply payload is ignored; success is always reported as ApiResult(true, 0). The
            // failure branch copies only errorMsg, not errCode.
            registerResult.value = ApiResult(true, 0)
        }, {
            registerResult.value = ApiResult(false, 0, it.errorMsg)
        }, isShowDialog = true)
    }

    fun registerEn(email: String, password: String, captcha: String) {
        val params: HashMap<String, String> = HashMap()
        // The email is sent both as "mobile" and as "email".
        params["mobile"] = email
        params["password"] = password
        params["appId"] = AppConfig.getAppIdValue()
        params["email"] = email
        params["captcha"] = captcha
        params["smsId"] = CacheUtil.getSmsId()

        request({
            val body = toRequestBody(params)
            ServiceProvider.userService.registerForeignUser(body)
        }, {
            registerResult.value = ApiResult(true, 0)
        }, {
            registerResult.value = ApiResult(false, 0, it.errorMsg)
        }, isShowDialog = true)
    }

    fun resetPassword(mobile: String, captcha: String, password: String) {
        val params: HashMap<String, String> = HashMap()
        params["mobile"] = mobile
        params["captcha"] = captcha
        params["password"] = password
        params["smsId"] = CacheUtil.getSmsId()
        request({
            val body = toRequestBody(params)
            ServiceProvider.userService.resetPassword(body)
        }, {
            resetPasswordResult.value = ApiResult(true, 0)
        }, {
            resetPasswordResult.value = ApiResult(false, 0, it.errorMsg)
        }, isShowDialog = true)
    }

    // 先上传头像图片，成功后再提交头像地址
    fun changeAvatar(file: File) {
        // Builds a form-type multipart body with a single part named "file", whose content is
        // declared as image/png.
        val builder = MultipartBody.Builder()
        val requestBody = RequestBody.create(MediaType.parse("image/png"), file)
        builder.addFormDataPart("file", file.name, requestBody)
        builder.setType(MultipartBody.FORM)
        val body = builder.build()

        request({
            ServiceProvider.userService.uploadAvatar(body)
        }, {
            // avatarResult is not set when the upload succeeds. The first AvatarBean from the
            // upload reply goes on to _changeAvatar, which reports the final result. An upload
            // failure is reported here with a null payload.
            _changeAvatar(it[0])
        }, {
            avatarResult.value = ApiResult(false, null, it.errorMsg, it.errCode)
        }, isShowDialog = false)
    }

    fun changeNickname(name: String) {
        val params: HashMap<String, String> = HashMap()
        params["nickname"] = name
        request({
            val body = toRequestBody(params)
            ServiceProvider.userService.changeNickname(body)
        }, {
            nicknameResult.value = ApiResult(true, 0)
        }, {
            nicknameResult.value = ApiResult(false, 0, it.errorMsg, it.errCode)
        }, isShowDialog = true)
    }

    fun changeEmail(name: String) {
        val params: HashMap<String, String> = HashMap()
        params["email"] = name
        request({
            val body = toRequestBody(params)
            ServiceProvider.userService.changeEmail(body)
        }, {
            emailResult.value = ApiResult(true, 0)
        }, {
            emailResult.value = ApiResult(false, 0, it.errorMsg, it.errCode)
        }, isShowDialog = true)
    }

    // 加载登录设备列表
    fun getLoginDevices() {
        request({
            ServiceProvider.userService.getLoginDeviceList()
        }, {
            loginDevicesResult.value = ApiResult(true, it)
        }, {
            loginDevicesResult.value = ApiResult(false, null, it.errorMsg, it.errCode)
        }, isShowDialog = false)
    }
    /**
     * Sends the same device fields and key names as loginByAccount, together with the captcha and
     * the cached smsId. No isShowDialog argument is given, so the helper's default applies.
     */
    fun verifyLoginDevice(code: String, account: String) {
        val params: HashMap<String, String> = HashMap()
        params["mobile"] = account
        params["appId"] = AppConfig.getAppIdValue()
        params["version"] = appVersion
        params["osType"] = osType
        params["osVersion"] = osVersion
        params["modelNo"] = phoneModel
        params["serialNo"] = phoneSerialNo
        params["captcha"] = code
        params["smsId"] = CacheUtil.getSmsId()

        request({
            val body = toRequestBody(params)

            ServiceProvider.userService.verifyLoginDevice(body)
        }, {
            // The sent params are returned so the observer has the account and device fields on
            // both outcomes.
            verifyDeviceResult.value = ApiResult(true, params)
        }, {
            verifyDeviceResult.value = ApiResult(false, params, it.errorMsg, it.errCode)
        })
    }

    /**
     * Removes a login device by its id.
     */
    fun deleteLoginDevice(id: String) {
        val params: HashMap<String, String> = HashMap()
        params["id"] = id
        request({
            val body = toRequestBody(params)
            ServiceProvider.userService.deleteLoginDevice(body)
        }, {
            deleteLoginDeviceResult.value = ApiResult(true, 0)
        }, {
            // A failure carries 1 as its payload, whereas success carries 0.
            deleteLoginDeviceResult.value = ApiResult(false, 1, it.errorMsg, it.errCode)
        }, isShowDialog = false)
    }

    fun getUserInfo() {
        request({
            ServiceProvider.userService.getUserInfo()
        }, {
            // Only the first UserInfoDetail from the reply is published.
            userInfoResult.value = ApiResult(true, it[0])
        }, {
            userInfoResult.value = ApiResult(false, null, it.errorMsg, it.errCode)
        }, isShowDialog = false)
    }

    /**
     * Second step of changeAvatar: it submits the avatar string from the upload reply. On success
     * it publishes the uploaded AvatarBean itself, not this call's reply.
     */
    private fun _changeAvatar(data: AvatarBean) {
        val params: HashMap<String, String> = HashMap()
        params["avatar"] = data.avatar

        request({
            val body = toRequestBody(params)
            ServiceProvider.userService.changeAvatar(body)
        }, {
            avatarResult.value = ApiResult(true, data)
        }, {
            avatarResult.value = ApiResult(false, null, it.errorMsg, it.errCode)
        }, isShowDialog = true)
    }

    fun getServiceQrCodes() {
        // Like the login flows, the ResultState goes straight into serviceQrqdResult.
        request({ ServiceProvider.userService.getServiceQrCodes() }, serviceQrqdResult)
    }

    /**
     * These three are plain aliases that delegate to getLoginDevices, getUserInfo and
     * verifyLoginDevice with the same arguments.
     */
    fun loadLoginDevices() = getLoginDevices()
    fun loadUserInfo() = getUserInfo()
    fun verifyDevice(code: String, account: String) = verifyLoginDevice(code, account)
}
