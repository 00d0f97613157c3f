/*
 * Wraps the car and digital-key endpoints of ServiceProvider's API service, one MutableLiveData
 * per operation, for screens to observe. Each public method builds a request body, often from a
 * HashMap, and runs it through the library's request helper. That helper calls the success lambda
 * with the unwrapped data, or the error lambda with an exception carrying errorMsg and errCode.
 * The last argument chooses whether a loading dialog is shown. getKeyList also updates the shared
 * AppStore user, car list and current car. The block after the existing English comment points
 * alternative names at the same requests and holders, so two names can share one holder.
 */
package com.rennefen.digitalcarkey.viewmodel.request

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.data.model.bean.AuthorBean
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.bean.CarImgBean
import com.rennefen.digitalcarkey.data.model.bean.JCBean
import com.rennefen.digitalcarkey.data.model.bean.KeyLog
import com.rennefen.digitalcarkey.data.model.bean.KeyLogBean
import com.rennefen.digitalcarkey.data.model.bean.RemoteConfigBean
import com.rennefen.digitalcarkey.data.model.bean.VersionBean
import ext.toRequestBody
import result.ApiResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import network.ServiceProvider
import unnamed.CacheUtil

/**
 * 描述　:车辆相关请求
 */
class RequestCarViewModel : BaseViewModel() {

    //数字钥匙绑定
    private var bindKeyData = MutableLiveData<ApiResult<Any?>>()
    /**
     * Each result is a private holder plus a public property that returns the same instance, so
     * observers and writers share one object; every pair below follows this pattern.
     */
    val bindKeyResult: MutableLiveData<ApiResult<Any?>>
        get() = bindKeyData

    //删除分享
    private var deleteShareData = MutableLiveData<ApiResult<Any?>>()
    val deleteShareResult: MutableLiveData<ApiResult<Any?>>
        get() = deleteShareData

    //更改车牌号
    private var changePlateNoData = MutableLiveData<ApiResult<Any?>>()
    val changePlateNoResult: MutableLiveData<ApiResult<Any?>>
        get() = changePlateNoData

    //解绑钥匙
    private var unBindKeyData = MutableLiveData<ApiResult<Any?>>()
    val unBindKeyResult: MutableLiveData<ApiResult<Any?>>
        get() = unBindKeyData

    //日志上传
    private var keyLogData = MutableLiveData<ApiResult<Any?>>()
    val keyLogResult: MutableLiveData<ApiResult<Any?>>
        get() = keyLogData
    //分享列表
    private var shareListData = MutableLiveData<ResultState<List<AuthorBean>>>()
    val shareListResult: MutableLiveData<ResultState<List<AuthorBean>>>
        get() = shareListData

    //JC列表
    private var jcListData = MutableLiveData<ApiResult<Any?>>()
    val jcListResult: MutableLiveData<ApiResult<Any?>>
        get() = jcListData


    /**
     * Reports the raw share list for carId on success; on failure it sends null data with the
     * error message and code. No loading dialog is shown.
     */
    fun getJCList(carId: String) {
        request({ ServiceProvider.getApiService().getCarShare(carId) },
                {
                    jcListData.value = ApiResult(true, it)
                },
                {
                    jcListData.value = ApiResult(false, null, it.errorMsg, it.errCode)
                }, false)
    }
    //添加JC
    private var addJcData = MutableLiveData<ApiResult<Any?>>()
    val addJcResult: MutableLiveData<ApiResult<Any?>>
        get() = addJcData
    //删除JC
    private var deleteJcData = MutableLiveData<ApiResult<Any?>>()
    val deleteJcResult: MutableLiveData<ApiResult<Any?>>
        get() = deleteJcData
    //获取车辆授权列表
    private var authorListData = MutableLiveData<ApiResult<Any?>>()
    val authorListResult: MutableLiveData<ApiResult<Any?>>
        get() = authorListData
    //删除车辆授权信息
    private var deleteAuthorData = MutableLiveData<ApiResult<Any?>>()
    val deleteAuthorResult: MutableLiveData<ApiResult<Any?>>
        get() = deleteAuthorData
    //验证当前密码
    private var verifyPasswordData = MutableLiveData<ApiResult<Any?>>()
    val verifyPasswordResult: MutableLiveData<ApiResult<Any?>>
        get() = verifyPasswordData
    //数字钥匙版本
    private var keyVersionListData = MutableLiveData<ApiResult<Any?>>()
    val keyVersionListResult: MutableLiveData<ApiResult<Any?>>
        get() = keyVersionListData
    //过户
    private var changeUserData = MutableLiveData<ApiResult<Any?>>()
    val changeUserResult: MutableLiveData<ApiResult<Any?>>
        get() = changeUserData
    //车主退网
    private var quitData = MutableLiveData<ApiResult<Any?>>()
    val quitResult: MutableLiveData<ApiResult<Any?>>
        get() = quitData
    //获取设备列表
    private var keyListData = MutableLiveData<ApiResult<Any?>>()
    val keyListResult: MutableLiveData<ApiResult<Any?>>
        get() = keyListData
    //获取车辆图片
    private var carImagesData = MutableLiveData<ApiResult<Any?>>()
    val carImagesResult: MutableLiveData<ApiResult<Any?>>
        get() = carImagesData
    //获取远程配置
    private var remoteConfigData = MutableLiveData<ApiResult<RemoteConfigBean>>()
    val remoteConfigResult: MutableLiveData<ApiResult<RemoteConfigBean>>
        get() = remoteConfigData
    //远程配置保存
    private var putRemoteConfigData = MutableLiveData<ApiResult<Any?>>()
    val putRemoteConfigResult: MutableLiveData<ApiResult<Any?>>
        get() = putRemoteConfigData
    //解绑NFC等
    private var unbindBtNfcData = MutableLiveData<ApiResult<Any?>>()
    val unbindBtNfcResult: MutableLiveData<ApiResult<Any?>>
        get() = unbindBtNfcData

    /**
     * Selects the current car. With no previous car the first is chosen. Otherwise the previous
     * carId is searched for, falling back to the first. Example: previous "B" with list [A, B, C]
     * selects B, and with [A, C] selects A. An empty list selects CarBean.getEmptyCar(). Success
     * only takes effect when a user is stored; with no user nothing is posted at all.
     */
    fun getKeyList(showLoading:Boolean) {
        request({ ServiceProvider.getApiService().getDigitalKeyList() }, {
            val userInfo = AppStore.instance.getUserInfo().value
            if (userInfo != null) {
                val oldCar = userInfo._currentCar
                var newCar: CarBean? = null
                if (it.isNotEmpty()) {
                    if (oldCar.isEmptyCar) {
                        //之前没车辆，则默认选择在最前面的车
                        newCar = it[0]
                    } else {
                        //找到之前保存的车，选择它，没有保存的车则默认选择第一辆车
                        for (car in it) {
                            if (car.carId == oldCar.carId) {
                                newCar = car
                                break
                            }
                        }
                        if (newCar == null) {
                            newCar = it[0]
                        }
                    }
                } else {
                    newCar = CarBean.getEmptyCar()
                }
                // The user info is re-set before its list is replaced, then the global list and
                // the current car are updated. The result is posted last, so keyListResult
                // observers already find AppStore updated.
                AppStore.instance.getUserInfo().value = userInfo
                userInfo._carList = it
                AppStore.instance.carList().value = it
                AppStore.instance.setCurrentCar(newCar)
                // postValue queues delivery to the main thread instead of notifying observers
                // immediately, as setValue would.
                keyListData.postValue(ApiResult(isSuccess = true, data = it))
            }
        }, {
            val userInfo = AppStore.instance.getUserInfo().value
            if (userInfo != null) {
                // When a user is stored, a failed request is still reported as success with the
                // last cached _carList, so screens keep showing known cars. The error text is
                // dropped.
                keyListData.postValue(ApiResult(true, data = userInfo._carList))
            } else {
                keyListData.postValue(ApiResult(false, null, it.errorMsg, it.errCode))
            }
        }, showLoading)
    }
    //添加JC
    fun addJC(carId:String,beginTime:String,endTime:String) {
        // Share start and end times are passed through as given strings; no parsing or ordering
        // check happens here.
        val params = HashMap<String, String?>()
        params["carId"] = carId
        params["beginTime"] = beginTime
        params["endTime"] = endTime
        request({ ServiceProvider.getApiService().addCarShare(toRequestBody(params)) }, {
            // Only the first element of the response is reported; an empty response list throws
            // IndexOutOfBoundsException inside this callback.
            addJcData.value = ApiResult(true, it[0])
        },{
            addJcData.value = ApiResult(false, null, it.errorMsg, it.errCode)
        }, false)
    }

    /**
     * 上传钥匙操作日志
     */
    fun addKeyOperateLog(logs :List<KeyLog>,isCache:Boolean) {
        // Both outcomes wrap the same logs and isCache flag in KeyLogBean, so the observer can
        // tell which batch finished and whether it came from the cache. Failure carries the
        // message but no error code.
        request({ServiceProvider.getApiService().addOperateLog(toRequestBody(logs))},
            {
                keyLogData.value = ApiResult(true,
                    KeyLogBean(logs, isCache)
                )
            },
            {
                keyLogData.value = ApiResult(false,
                    KeyLogBean(logs, isCache), msg = it.errorMsg
                )
            },false)
    }

    /**
     * 绑定钥匙
     */
    fun bindKey(
        data: CarBean,
        plateNo: String,
        sign: String,
    ) {
        // Terminal number and MAC address come from the supplied CarBean. The same bean is
        // returned on both success and failure, so the observer knows which car the result belongs
        // to.
        val params = HashMap<String, String?>()
        params["plateNo"] = plateNo
        params["terminalNo"] = data.terminalNo
        params["macAddress"] = data.macAddress
        params["signature"] = sign

        request({ ServiceProvider.getApiService().bindDigitalKey(toRequestBody(params)) },
            {
                bindKeyData.value = ApiResult(true, data)
            },
            {
                bindKeyData.value = ApiResult(false, data, it.errorMsg,  it.errCode)
            },true)
    }
    /**
     * 更改车牌号
     */
    fun changePlateNo(carId:String,plateNo: String) {
        val params = HashMap<String, String?>()
        params["carId"] = carId
        params["plateNo"] = plateNo
        request({ ServiceProvider.getApiService().changePlateNo(toRequestBody(params)) },
            {
                // Success and failure both carry 0 as data, so observers must look at isSuccess,
                // not at the data.
                changePlateNoData.value = ApiResult(true, 0)
            },
            {
                changePlateNoData.value = ApiResult(false, 0, it.errorMsg)
            },true)
    }

    //获取钥匙版本列表
    fun keyVersionList(deviceCateId:String) {
        request({ ServiceProvider.getApiService().getDeviceVersions(deviceCateId) },
            {
                keyVersionListData.value = ApiResult(true,it)
            },
            {
                // On failure an empty VersionBean list is sent instead of null, so observers can
                // iterate over the data without a null check.
                keyVersionListData.value = ApiResult(false, arrayListOf<VersionBean>(), it.errorMsg)
            },false)
    }

    //过户
    fun changeUser(carId:String,destPhone:String) {
        val params = HashMap<String, String?>()
        params["carId"] = carId
        params["mobile"] = destPhone
        request({ ServiceProvider.getApiService().changeCarUser(toRequestBody(params)) },
            {
                changeUserData.value = ApiResult(true,0)
            },
            {
                changeUserData.value = ApiResult(false, 0, it.errorMsg)
            },false)
    }

    //远程设置保存
    fun putRemoteConfig(data: RemoteConfigBean) {
        // The whole RemoteConfigBean is serialized as the body; success reports 0, while failure
        // reports null together with the error code.
        request({ ServiceProvider.getApiService().putDigitalKeyConfig(toRequestBody(data)) },
            {
                putRemoteConfigData.value = ApiResult(true, 0)
            },
            {
                putRemoteConfigData.value = ApiResult(false, null, it.errorMsg, it.errCode)
            },true)
    }
    /**
     * 删除授权车
     */
    fun deleteAuthor(id: String) {
        // Shares deleteAuthorData with deleteCarAuthor, so observers of that holder, including
        // resultOperateLiveData, cannot tell which call produced a result.
        request({ ServiceProvider.getApiService().deleteCarAuthorize(id) },
            {
                deleteAuthorData.value = ApiResult(true,0)
            },
            {
                deleteAuthorData.value = ApiResult(false, 0, it.errorMsg)
            },false)
    }
    /**
     * 车主退网
     */
    fun quit(mobile: String) {
        // captcha and smsId are constant here, so mobile is the only varying field in the request.
        val params = HashMap<String, String?>()
        params["mobile"] = mobile
        params["captcha"] = "0000000"
        params["smsId"] = "00000000-0000-0000-0000-000000000000"
        request({ ServiceProvider.getApiService().quitUser(toRequestBody(params)) },
            {
                quitData.value = ApiResult(true,0)
            },
            {
                quitData.value = ApiResult(false, 0, it.errorMsg, it.errCode)
            },false)
    }
    /**
     * 删除授权车
     */
    fun deleteCarAuthor(id: String) {
        val params = HashMap<String, String?>()
        params["id"] = id

        // The id goes straight into the service call. The result lands in the same holder as
        // deleteAuthor, which also feeds resultOperateLiveData.
        request({ ServiceProvider.getApiService().deleteCarAuthorizeByCarId(id) },
            {
                deleteAuthorData.value = ApiResult(true,0)
            },
            {
                deleteAuthorData.value = ApiResult(false, 0, it.errorMsg)
            },false)
    }

    /**
     * 数字钥匙扫一扫绑定
     */
    fun scanBind(plateNo: String, ter: String) {
        // Writes to the same holder as bindKey but with null data. Observers can tell a scan bind
        // from a bindKey result because bindKey always carries its CarBean.
        val params = HashMap<String, String?>()
        params["plateNo"] = plateNo
        params["terminalNo"] = ter
        request({ ServiceProvider.getApiService().scanBindDigitalKey(toRequestBody(params)) },
            {
                bindKeyData.setValue( ApiResult(true, null))
            },
            {
                bindKeyData.setValue(ApiResult(false, null, it.errorMsg, it.errCode))
            },true)
    }

     /**
     *删除JC
     */
    fun deleteJC(shareId: String) {
        val params = HashMap<String, String?>()
        params["shareId"] = shareId
        request({ ServiceProvider.getApiService().deleteCarShare(toRequestBody(params)) },
            {
                deleteJcData.value = ApiResult(true,0)
            },
            {
                // Data is 0 on success and 1 on failure, so either the data or isSuccess
                // identifies the outcome.
                deleteJcData.value = ApiResult(false, 1, it.errorMsg,  it.errCode)
            },false)
    }

    /**
     * The library overload writes loading, success and error states into shareListData directly; a
     * loading dialog is shown unless false is passed.
     */
    fun shareList(showLoading :Boolean = true) {
        request({ ServiceProvider.getApiService().getCarAuthorizeList() }, shareListData, showLoading)
    }

    //删除分享
    fun deleteShare(bean: AuthorBean) {
        // Calls the same delete endpoint as deleteAuthor but reports to deleteShareData with the
        // bean attached, so the screen can remove that entry.
        request({ ServiceProvider.getApiService().deleteCarAuthorize(bean.id) },
            {
                deleteShareData.value = ApiResult(true,bean)
            },
            {
                deleteShareData.value = ApiResult(false, bean, it.errorMsg)
            },false)
    }
    //解绑钥匙
    fun unBindKey(carId:String,digitalKeyId: String) {
        val params = HashMap<String, String?>()
        params["carId"] = carId
        params["digitalKeyId"] = digitalKeyId
        request({ ServiceProvider.getApiService().unbindDigitalKey(toRequestBody(params)) },
            {
                unBindKeyData.value = ApiResult(true, 0)
            },
            {
                // As in deleteJC, failure carries 1 and success 0.
                unBindKeyData.value = ApiResult(false, 1, it.errorMsg)
            },true)
    }
    //解绑NFC，BT等
    fun unbindBtNfc(carId: String, btNfcId: String) {
        val params = HashMap<String, String?>()
        params["carId"] = carId
        params["btNfcId"] = btNfcId
        request({ ServiceProvider.getApiService().unbindBtNfc(toRequestBody(params)) },
            {
                unbindBtNfcData.value = ApiResult(true, 0)
            },
            {
                unbindBtNfcData.value = ApiResult(false, 0, it.errorMsg)
            },false)
    }

    //获取授权列表
    fun getAuthorList(carId: String,showLoading :Boolean) {
        request({ ServiceProvider.getApiService().getAuthorizeList(carId) },
            {
                // Entries are dropped only when both conditions hold. A record whose name equals
                // its mobile and is 25 characters long is skipped, one of 24 characters is kept,
                // and a name differing from the mobile is kept at any length.
                val list = arrayListOf<AuthorBean>()
                for (data in it){
                    //跳过名称与手机号相同且名称超过24位的记录
                    if (data.grantName == data.grantMobile && data.grantName.length > 24){
                        continue
                    }
                    list.add(data)
                }
                authorListData.value = ApiResult(true, list)
            },
            {
                authorListData.value = ApiResult(false, null, it.errorMsg)
            },showLoading)
    }
    //验证密码
    fun verifyPassword(pwd: String) {
        val params = HashMap<String, String?>()
        params["password"] = pwd
        request({ ServiceProvider.getApiService().verifyPassword(toRequestBody(params)) },
            {
                verifyPasswordData.value = ApiResult(true, 0)
            },
            {
                verifyPasswordData.value = ApiResult(false, 0, it.errorMsg)
            },false)
    }
    //获取车辆图片
    fun getCarImages() {
        request({ ServiceProvider.getApiService().getCarImages() },
            {
                carImagesData.value = ApiResult(true, it)
                // The list is stored through CacheUtil after observers have been notified.
                CacheUtil.setCarImages(it)
            },
            {
                carImagesData.value = ApiResult(false, null, it.errorMsg, it.errCode)
            },true)
    }
    //获取远程详情
    fun getRemoteConfig(id: String) {
        request({ ServiceProvider.getApiService().getDigitalKeyConfig(id) },
            {
                // Only the first config of the response list is reported; an empty list throws
                // IndexOutOfBoundsException here.
                remoteConfigData.value = ApiResult(true, it[0])
            },
            {
                remoteConfigData.value = ApiResult(false, null, it.errorMsg, it.errCode)
            },false)
    }

    // The screens call these requests and results under other names
    fun requestCarList(showLoading: Boolean) = getKeyList(showLoading)
    fun getCarList(showLoading: Boolean) = getKeyList(showLoading)
    fun loadCarList(isLoading: Boolean) = getKeyList(isLoading)
    fun refreshCarList(showLoading: Boolean) = getKeyList(showLoading)
    fun refreshCar(showLoading: Boolean) = getKeyList(showLoading)
    /**
     * The cast returns the same keyListData instance. Generic arguments are erased at runtime, so
     * no check happens and the data is whatever getKeyList posted.
     */
    @Suppress("UNCHECKED_CAST")
    val carListResult get() = keyListData as MutableLiveData<ApiResult<List<CarBean>?>>
    fun carListResult() = carListResult
    /**
     * This is the same holder as the car list result, so it fires on success as well as on error.
     */
    val resultErrorLiveData get() = keyListData
    fun loadAuthorList(carId: String, showLoading: Boolean) = getAuthorList(carId, showLoading)
    /**
     * This overload, without carId, loads the authorize list through shareList into shareListData.
     * It does not go to getAuthorList(carId, showLoading) or authorListData.
     */
    fun getAuthorList(showLoading: Boolean) = shareList(showLoading)
    val authorsState get() = shareListData
    fun loadShareList() = shareList()
    /**
     * The JvmName avoids a JVM signature clash with the getter the shareListResult property
     * already generates under the name getShareListResult.
     */
    @JvmName("shareListResultOf") fun getShareListResult() = shareListResult
    fun cancelShare(bean: AuthorBean) = deleteShare(bean)
    /**
     * Java callers see this function as cancelShareResultOf; it returns deleteShareResult, which
     * differs from cancelShareResult() below.
     */
    @JvmName("cancelShareResultOf") fun getCancelShareResult() = deleteShareResult
    fun getShareList(carId: String) = getJCList(carId)
    @Suppress("UNCHECKED_CAST")
    fun shareListResult() = jcListData as MutableLiveData<ApiResult<List<JCBean>>>
    fun createShare(carId: String, beginTime: String, endTime: String) = addJC(carId, beginTime, endTime)
    @Suppress("UNCHECKED_CAST")
    fun createShareResult() = addJcData as MutableLiveData<ApiResult<JCBean>>
    /**
     * The String overload deletes a share through deleteJC and reports to deleteJcData, while the
     * AuthorBean overload goes to deleteShare and deleteShareData.
     */
    fun cancelShare(shareId: String) = deleteJC(shareId)
    fun cancelShareResult() = deleteJcResult
    fun bindCar(data: CarBean, plateNo: String, sign: String) = bindKey(data, plateNo, sign)
    fun requestBind(data: CarBean, plateNo: String, sign: String) = bindKey(data, plateNo, sign)
    val bindResult get() = bindKeyData
    fun submitBind(plateNo: String, ter: String) = scanBind(plateNo, ter)
    fun unbindKey(carId: String, digitalKeyId: String) = unBindKey(carId, digitalKeyId)
    fun deleteCar(carId: String, digitalKeyId: String) = unBindKey(carId, digitalKeyId)
    fun stopDigitalKey(carId: String, digitalKeyId: String) = unBindKey(carId, digitalKeyId)
    val unbindResult get() = unBindKeyData
    val deleteCarResult get() = unBindKeyData
    fun deleteCarByAuthorize(id: String) = deleteCarAuthor(id)
    fun deleteAuthorizeCar(id: String) = deleteCarAuthor(id)
    val deleteAuthorizeCarResult get() = deleteAuthorData
    /** Deleting the car on the Kcd settings page: as owner (unBindKey) or as authorised user (deleteCarAuthor). */
    val resultOperateLiveData = MediatorLiveData<ApiResult<Any?>>().apply {
        addSource(unBindKeyData) { value = it }
        addSource(deleteAuthorData) { value = it }
    }
    /**
     * Both names below expose the password verification holder itself, not a separate result.
     */
    val bindAuthResult get() = verifyPasswordData
    val resultAuthorizationKeyLiveData get() = verifyPasswordData
    fun verifyPasswordResult() = verifyPasswordResult
    fun modifyPlateNo(carId: String, plateNo: String) = changePlateNo(carId, plateNo)
    fun updatePlateNo(carId: String, plateNo: String) = changePlateNo(carId, plateNo)
    val editCarResult get() = changePlateNoData
    fun transferCar(carId: String, destPhone: String) = changeUser(carId, destPhone)
    fun changeKeyUser(carId: String, destPhone: String) = changeUser(carId, destPhone)
    val transferCarResult get() = changeUserData
    fun changeUserResult() = changeUserResult
    fun requestDeleteAccount(mobile: String) = quit(mobile)
    val deleteAccountResult get() = quitData
    /**
     * A null list becomes an empty list, so a request is still sent.
     */
    fun uploadKeyLog(logs: List<KeyLog>?, isCache: Boolean) = addKeyOperateLog(logs.orEmpty(), isCache)
    fun saveKeyLogs(logs: List<KeyLog>, isCache: Boolean) = addKeyOperateLog(logs, isCache)
    fun uploadLogResult() = keyLogResult
    fun uploadRemoteConfig(data: RemoteConfigBean) = putRemoteConfig(data)
    val uploadConfigResult get() = putRemoteConfigData
    fun loadCarImages() = getCarImages()
    @Suppress("UNCHECKED_CAST")
    fun carImageResult() = carImagesData as MutableLiveData<ApiResult<List<CarImgBean>?>>
    fun requestVersionList(deviceCateId: String) = keyVersionList(deviceCateId)
    fun getVersionListResult() = keyVersionListResult
    /**
     * Holds an ApiResult for loadResult() to expose; it is not written anywhere in this class.
     */
    private val loadData = MutableLiveData<ApiResult<Any?>>()
    fun loadResult() = loadData
}
