/*
 * Holds app-wide LiveData shared by screens: the user and login flag, the car list and current
 * car, status flags, BLE link data and selections passed between screens. The init block seeds the
 * user and login state from CacheUtil; when a user is cached, it also fills carList and currentCar
 * from that user. setCurrentCar keeps the cached user and the currentCar LiveData in step, while
 * currentCarOrEmpty reads through the user object. Most other members are alternative names that
 * return the same objects, so an observer of any alias sees the same values.
 */
package com.rennefen.digitalcarkey.app.event

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.rennefen.digitalcarkey.app.App
import com.rennefen.digitalcarkey.data.model.bean.AuthorBean
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.bean.CarStateBean
import com.rennefen.digitalcarkey.data.model.bean.UserInfo

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.BooleanLiveData
import me.hgj.jetpackmvvm.callback.livedata.StringLiveData

/**
 * 描述　: App全局的ViewModel，用于存放全局共享的数据
 */

class AppViewModel : BaseViewModel() {

    /**
     * setCurrentCar changes the UserInfo held here without setting a new value. Observers of user
     * are therefore not notified when the car changes.
     */
    var user = MutableLiveData<UserInfo>();

    /**
     * Typed Any. carList() casts it to a list of CarBean for readers.
     */
    var carList = MutableLiveData<Any>();

    // 登录状态
    var loginState = BooleanLiveData();

    /**
     * Main-looper handler, exposed under several names below for posting work to the UI thread.
     */
    var handler: Handler = Handler(Looper.getMainLooper());

    /**
     * 当前车辆是否已连接蓝牙
     */
    val keyState = MutableLiveData<Any>()
    var bindState = MutableLiveData<Any>()

    var toastMessage = StringLiveData()
    var loadingState = MutableLiveData<Any>()
    var networkError = MutableLiveData<Any>()
    var refreshState = MutableLiveData<Any>()
    var unlockResult = MutableLiveData<Any>()

    var currentCar = MutableLiveData<CarBean>()

    // 钥匙列表数据 UI
    val keyList = MutableLiveData<Any>()

    // 车辆状态数据
    val authCode = MutableLiveData<Any>()
    val lockState = MutableLiveData<Any>()
    val engineState = MutableLiveData<Any>()
    val trunkState = MutableLiveData<Any>()
    val windowState = MutableLiveData<Any>()
    val doorState = MutableLiveData<Any>()
    val alarmState = MutableLiveData<Any>()
    val hornState = MutableLiveData<Any>()  // 鸣笛状态
    val lightState = MutableLiveData<Any>() // 闪灯状态
    val seatState = MutableLiveData<Any>() // 座椅状态

    /**
     * setValue is only allowed on the main thread, so this view model must be created there.
     */
    init {
        user.setValue(unnamed.CacheUtil.getUser())
        loginState.setValue(unnamed.CacheUtil.isLogin())

        // With no cached user, carList and currentCar stay unset.
        user.value?.let {
            carList.value = it.get_carList()
            currentCar.value = it.get_currentCar()
            LogUtils.d("AppViewModel" + GsonUtils.toJson(it.get_currentCar()))
        }
    }

    /** 当前车辆，未绑车时返回空车 */
    fun currentCarOrEmpty(): CarBean = user.value?.get_currentCar() ?: CarBean.emptyCar

    /** 切换当前车辆，同步 LiveData 与缓存 */
    fun setCurrentCar(car: CarBean) {
        // With no user, the car is not persisted, but currentCar below is still updated.
        // currentCarOrEmpty reads the user, so it then keeps returning CarBean.emptyCar.
        user.value?.let { u ->
            u.set_currentCar(car)
            unnamed.CacheUtil.setUser(u)
        }
        // Uses setValue, so callers must be on the main thread.
        currentCar.value = car
    }

    // The current car under the names the screens use; the LiveData is currentCar
    fun currentCar() = currentCarOrEmpty()
    @JvmName("currentCarBean") fun getCurrentCar() = currentCarOrEmpty()
    /**
     * Evaluated on each access through currentCarOrEmpty, so these never return null and reflect
     * the user's car at the moment of the call.
     */
    val car get() = currentCarOrEmpty()
    val carInfo get() = currentCarOrEmpty()
    @JvmName("carInfoBean") fun getCarInfo() = currentCarOrEmpty()
    fun carKey() = currentCarOrEmpty()
    fun keyConfig() = currentCarOrEmpty()
    /**
     * These return the currentCar LiveData itself, unlike the aliases above, which return a
     * CarBean.
     */
    fun carInfo() = currentCar
    val carLiveData get() = currentCar
    fun currentCarEvent() = currentCar
    fun carChange() = currentCar
    fun setCar(car: CarBean) = setCurrentCar(car)
    /**
     * The cast is unchecked because of type erasure, so it always succeeds. A value that is not a
     * list of CarBean fails only where its elements are used.
     */
    @Suppress("UNCHECKED_CAST") fun carList() = carList as MutableLiveData<List<CarBean>>
    val bindList get() = carList()

    // A car handed to the screen being opened (car settings, authorisations, renewal, sharing)
    val selectedCarData = MutableLiveData<CarBean>()
    fun selectedCarData() = selectedCarData
    /**
     * Throws NullPointerException unless selectedCarData was set before the opened screen reads
     * it.
     */
    fun selectedCar() = selectedCarData.value!!

    val userInfo get() = user
    fun userInfo() = user
    @JvmName("userInfoData") fun getUserInfo() = user
    fun loginState() = loginState
    @JvmName("loginStateData") fun getLoginState() = loginState
    fun isLogin() = loginState

    fun handler() = handler
    @JvmName("handlerOf") fun getHandler() = handler
    val mainHandler get() = handler
    @JvmName("mainHandlerOf") fun getMainHandler() = handler
    fun uiHandler() = handler

    // BLE link of the current car: connected flag, last 242C status frame (hex), state events
    val bleConnected = MutableLiveData<Boolean>()
    fun bleConnected() = bleConnected
    @JvmName("bleConnectedData") fun getBleConnected() = bleConnected
    fun connState() = bleConnected
    val connectState get() = bleConnected
    val bleData = MutableLiveData<String>()
    fun bleData() = bleData
    fun lastBleData() = bleData
    fun getLastBleData() = bleData
    val stateLiveData get() = bleData
    val data get() = bleData
    fun carStatusData() = bleData
    fun carStatus() = bleData
    val carStatus get() = bleData
    /**
     * Delegates on each access to the event view model's bleState, so both view models expose one
     * shared LiveData.
     */
    val bleState get() = App.eventViewModelInstance.bleState
    @JvmName("bleStateOf") fun getBleState() = bleState

    // Network status of the current car (GetGpsData)
    val carState = MutableLiveData<CarStateBean>()
    fun carState() = carState

    // Key list editing, control readiness (starts ready: nothing sets it), installer check, authorisation being edited
    val editMode get() = loginState // the key list's register/choose mode: logged in (logout clears it)
    val selectedFlag = MutableLiveData<Boolean>()
    val bindResult = MutableLiveData<Boolean>()
    val lastCarId = MutableLiveData<String>()
    val carReady = MutableLiveData(true)
    val dataLoaded = MutableLiveData<Boolean>()
    val gcVerified = MutableLiveData<Boolean>()
    val authorBean = MutableLiveData<AuthorBean>()
    fun lastCarId() = lastCarId
    fun carReady() = carReady
    fun dataLoaded() = dataLoaded
    fun gcVerified() = gcVerified
    @JvmName("authorBeanData") fun getAuthorBean() = authorBean
}
