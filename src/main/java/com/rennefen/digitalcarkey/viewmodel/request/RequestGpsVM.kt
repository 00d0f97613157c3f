/*
 * Sends vehicle control, GPS, trip, binding and service-order requests and publishes each outcome
 * as an ApiResult on a MutableLiveData field. Each method builds its arguments, usually a string
 * map turned into a body by toRequestBody, and passes request four things: the service call, a
 * success handler, an error handler, and whether to show the loading dialog. All control commands
 * report on the single controlResult stream, and the CTRL_TYPE in the result tells which command
 * finished. fetchGpsState also writes the shared AppStore carState. Package and order methods pick
 * their endpoint from CacheUtil.getArea().
 */
package com.rennefen.digitalcarkey.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.data.model.bean.CarDayStatistics
import com.rennefen.digitalcarkey.data.model.bean.CarStateBean
import com.rennefen.digitalcarkey.data.model.bean.DriveRecordBean
import com.rennefen.digitalcarkey.data.model.bean.OrderResultBean
import com.rennefen.digitalcarkey.data.model.bean.OrderStringBean
import com.rennefen.digitalcarkey.data.model.bean.PayItemBean
import com.rennefen.digitalcarkey.data.model.bean.TrackListBean
import com.rennefen.digitalcarkey.data.model.enums.CTRL_TYPE
import ext.toRequestBody
import result.ApiResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import network.ServiceProvider
import unnamed.CacheUtil

/**
 * Handlers assign .value rather than posting, so they rely on request invoking them on the main
 * thread, as LiveData requires for setValue.
 */
class RequestGpsVM : BaseViewModel() {
    /**
     * 车辆的控制结果
     */
    val controlResult = MutableLiveData<ApiResult<CTRL_TYPE>>()

    /**
     * 车辆的绑定结果
     */
    val bindResult = MutableLiveData<ApiResult<Int>>() // 0 绑定 1 解绑

    /**
     * 快速绑定结果
     */
    val fastBindResult = MutableLiveData<ApiResult<Int>>()

    /**
     * 车辆的定位
     */
    val gpsState = MutableLiveData<ApiResult<CarStateBean>>()

    /**
     * 车辆的行程统计
     */
    val statistics = MutableLiveData<ApiResult<List<CarDayStatistics>>>()

    /**
     * 车辆的行程列表
     */
    val travelList = MutableLiveData<ApiResult<List<DriveRecordBean>>>()

    /**
     * 车辆的行程轨迹
     */
    val trackList = MutableLiveData<ApiResult<List<TrackListBean>>>()

    /**
     * 车辆行程地址解析的结果
     */
    val parsedAddress = MutableLiveData<ApiResult<DriveRecordBean>>()

    /**
     * 删除行程列表结果
     */
    val deleteTravelResult = MutableLiveData<ApiResult<Int>>()

    /**
     * 强制更新结果
     */
    val refreshResult = MutableLiveData<ApiResult<Int>>()

    /**
     * 服务套餐
     */
    val servicePackages = MutableLiveData<ApiResult<PayItemBean>>()

    /**
     * 订单提交结果
     */
    val submitOrderResult = MutableLiveData<ApiResult<OrderStringBean>>()

    /**
     * 订单查询结果
     */
    val queryOrderResult = MutableLiveData<ApiResult<OrderResultBean>>()


    /**
     * 解锁车辆
     * @param carId 车辆id
     */
    fun unlockCar(carId: String) {
        // Only the car id goes in the body, and the trailing true always shows the loading dialog
        // for this command.
        val map = hashMapOf("carId" to carId)
        request({
            ServiceProvider.getService().controlUnlock(toRequestBody(map))
        }, {
            // The response payload is ignored, so the result reports only which command succeeded.
            controlResult.value = ApiResult(true, CTRL_TYPE.UNLOCK)
        }, {
            // The failure keeps the same CTRL_TYPE, so an observer of the shared controlResult can
            // tell which command failed and show errorMsg or errCode.
            controlResult.value = ApiResult(false, CTRL_TYPE.UNLOCK, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 车辆的定位
     * @param isLoadDialog 是否显示loading
     */
    fun fetchGpsState(carId: String, isLoadDialog: Boolean) {
        // Unlike most methods here, the caller decides through isLoadDialog whether the loading
        // dialog appears, which lets periodic position polls run silently.
        request({
            ServiceProvider.getService().getGpsData(carId)
        }, {
            // Only the first element of the returned list is used as the car's state.
            gpsState.value = ApiResult(true, it[0])
            // Mirroring the state into AppStore lets screens that observe carState update without
            // holding this view model.
            AppStore.instance.carState.value = it[0]
        }, {
            // On failure both targets receive CarStateBean.def, so observers get a placeholder
            // instead of keeping the last known state.
            gpsState.value = ApiResult(false, CarStateBean.def, it.errorMsg, it.errCode)
            AppStore.instance.carState.value = CarStateBean.def
        }, isLoadDialog)
    }

    /**
     * 控制车窗户落下
     */
    fun windowDown(carId: String) {
        val map = hashMapOf("carId" to carId)
        request({
            ServiceProvider.getService().controlDownWindow(toRequestBody(map))
        }, {
            controlResult.value = ApiResult(true, CTRL_TYPE.WINDOW_DOWN)
        }, {
            controlResult.value = ApiResult(false, CTRL_TYPE.WINDOW_DOWN, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 控制车窗关闭
     */
    fun windowUp(carId: String) {
        val map = hashMapOf("carId" to carId)
        request({
            ServiceProvider.getService().controlUpWindow(toRequestBody(map))
        }, {
            controlResult.value = ApiResult(true, CTRL_TYPE.WINDOW_UP)
        }, {
            controlResult.value = ApiResult(false, CTRL_TYPE.WINDOW_UP, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 车辆的行程轨迹
     */
    fun fetchGpsTrackList(carId: String, start: String, end: String) {
        request({
            ServiceProvider.getService().getGpsTrackList(carId, start, end)
        }, {
            trackList.value = ApiResult(true, it)
        }, {
            trackList.value = ApiResult(false, null, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 服务套餐
     */
    fun fetchServicePackages(deviceId: String) {
        // The area is read once before the request, so the branch below uses the value current at
        // call time.
        val area = CacheUtil.getArea()
        request({
            // Area 0 selects getServicePackageList, and any other value, for example 1, selects
            // getForeignServicePackageList.
            if (area == 0)
                ServiceProvider.getService().getServicePackageList(deviceId)
            else
                ServiceProvider.getService().getForeignServicePackageList(deviceId)
        }, {
            // Only the first PayItemBean of the list is published.
            servicePackages.value = ApiResult(true, it[0])
        }, {
            servicePackages.value = ApiResult(false, null, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 车辆的行程统计
     */
    fun fetchStatistics(carId: String, begin: String, end: String) {
        request({
            ServiceProvider.getService().getTravelStatistics(carId, begin, end)
        }, {
            statistics.value = ApiResult(true, it)
        }, {
            statistics.value = ApiResult(false, null, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 车辆的行程列表
     */
    fun fetchTravelList(carId: String, date: String) {
        request({
            ServiceProvider.getService().getTravelList(carId, date)
        }, {
            travelList.value = ApiResult(true, it)
        }, {
            travelList.value = ApiResult(false, null, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 绑定GPS
     */
    fun bindGps(carId: String, terminalNo: String) {
        // The terminal number travels with the car id, and bindResult reports the outcome.
        val map = hashMapOf("carId" to carId, "terminalNo" to terminalNo)
        request({
            ServiceProvider.getService().bindGps(toRequestBody(map))
        }, {
            // The data is 0 on both success and failure, so observers must check the success flag
            // to tell the outcome.
            bindResult.value = ApiResult(true, 0)
        }, {
            bindResult.value = ApiResult(false, 0, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 锁车
     */
    fun lockCar(carId: String) {
        val map = hashMapOf("carId" to carId)
        request({
            ServiceProvider.getService().controlLock(toRequestBody(map))
        }, {
            controlResult.value = ApiResult(true, CTRL_TYPE.LOCK)
        }, {
            controlResult.value = ApiResult(false, CTRL_TYPE.LOCK, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 左门开关
     */
    fun controlLeftDoor(carId: String, isLock: Boolean) {
        // isLock true sends value "1", false sends "0", and the reported type is CDOOR_L either
        // way.
        val map = hashMapOf("carId" to carId, "value" to if (isLock) "1" else  "0")
        request({
            ServiceProvider.getService().controlLeftAutoDoor(toRequestBody(map))
        }, {
            controlResult.value = ApiResult(true, CTRL_TYPE.CDOOR_L)
        }, {
            controlResult.value = ApiResult(false, CTRL_TYPE.CDOOR_L, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 解析某一段轨迹得到地址
     */
    fun parseAddress(carId: String, id: String, begin: String, end: String) {
        // These four keys are the same ones deleteTravel sends, so one trip segment can be
        // identified the same way for both calls.
        val map = hashMapOf(
            "carId" to carId, "id" to id,
            "beginTime" to begin, "endTime" to end
            )
        request({
            ServiceProvider.getService().parseTravelAddress(toRequestBody(map))
        }, {
            // The first record of the returned list carries the parsed address.
            parsedAddress.value = ApiResult(true, it[0])
        }, {
            parsedAddress.value = ApiResult(false, null, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 右门开关
     */
    fun controlRightDoor(carId: String, isLock: Boolean) {
        // The mapping matches the left door: isLock true sends "1", and the reported type is
        // CDOOR_R.
        val map = hashMapOf("carId" to carId, "value" to if (isLock) "1" else  "0")
        request({
            ServiceProvider.getService().controlRightAutoDoor(toRequestBody(map))
        }, {
            controlResult.value = ApiResult(true, CTRL_TYPE.CDOOR_R)
        }, {
            controlResult.value = ApiResult(false, CTRL_TYPE.CDOOR_R, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 查询订单
     */
    fun queryOrder(orderNum: String, oderId: String) {
        val area = CacheUtil.getArea()
        request({
                // Area 0 queries by orderNum alone, while any other area also sends oderId to the
                // foreign renewal endpoint.
                if (area == 0)
                    ServiceProvider.getService().queryCarServiceOrder(orderNum)
                else
                    ServiceProvider.getService().queryForeignDeviceRenewalOrder(orderNum, oderId)
        }, {
            queryOrderResult.value = ApiResult(true, it[0])
        }, {
            queryOrderResult.value = ApiResult(false, null, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 控制油电
     */
    fun controlOil(carId: String, isLock: Boolean) {
        // The mapping is the reverse of the doors: isLock true sends "0" and reports OIL_ON, while
        // isLock false sends "1" and reports OIL_OFF.
        val map = hashMapOf("carId" to carId, "value" to if (isLock) "0" else  "1")
        request({
            ServiceProvider.getService().setOilCircuit(toRequestBody(map))
        }, {
            controlResult.value = ApiResult(true, if (isLock) CTRL_TYPE.OIL_ON else CTRL_TYPE.OIL_OFF)
        }, {
            controlResult.value = ApiResult(false, if (isLock) CTRL_TYPE.OIL_ON else CTRL_TYPE.OIL_OFF, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 强制更新车辆信息
     */
    fun refreshGps(carId: String, isLock: Boolean) {
        val map = hashMapOf("carId" to carId)
        // isLock is not sent to the server. It only becomes request's loading-dialog flag below.
        request({
            ServiceProvider.getService().controlRollCall(toRequestBody(map))
        }, {
            // Success and failure both carry 0, so observers of refreshResult must read the
            // success flag.
            refreshResult.value = ApiResult(true, 0)
        }, {
            refreshResult.value = ApiResult(false, 0, it.errorMsg, it.errCode)
        }, isLock)
    }

    /**
     * 控制安全模式
     */
    fun controlSafeMode(carId: String, isLock: Boolean) {
        // isLock true sends "1" and reports SAFE_ON, and false sends "0" and reports SAFE_OFF.
        val map = hashMapOf("carId" to carId, "value" to if (isLock) "1" else "0")
        request({
            ServiceProvider.getService().setDeployDefence(toRequestBody(map))
        }, {
            controlResult.value = ApiResult(true, if (isLock) CTRL_TYPE.SAFE_ON else CTRL_TYPE.SAFE_OFF)
        }, {
            controlResult.value = ApiResult(false, if (isLock) CTRL_TYPE.SAFE_ON else CTRL_TYPE.SAFE_OFF, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 启动引擎
     */
    fun startEngine(carId: String) {
        val map = hashMapOf("carId" to carId)
        request({
            // The start command has no value field. The car id alone selects the target.
            ServiceProvider.getService().controlStart(toRequestBody(map))
        }, {
            controlResult.value = ApiResult(true, CTRL_TYPE.START)
        }, {
            controlResult.value = ApiResult(false, CTRL_TYPE.START, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 删除行程
     */
    fun deleteTravel(carId: String, id: String, begin: String, end: String) {
        val map = hashMapOf("carId" to carId, "id" to id, "beginTime" to begin, "endTime" to end)
        request({
            ServiceProvider.getService().deleteTravel(toRequestBody(map))
        }, {
            // Unlike the bind results, the data differs by outcome: 0 on success and 1 on failure,
            // so observers can branch on either field.
            deleteTravelResult.value = ApiResult(true, 0)
        }, {
            deleteTravelResult.value = ApiResult(false, 1, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 停止引擎
     */
    fun stopEngine(carId: String) {
        val map = hashMapOf("carId" to carId)
        request({
            // The stop command mirrors startEngine and reports CTRL_TYPE.STOP on the shared
            // stream.
            ServiceProvider.getService().controlStop(toRequestBody(map))
        }, {
            controlResult.value = ApiResult(true, CTRL_TYPE.STOP)
        }, {
            controlResult.value = ApiResult(false, CTRL_TYPE.STOP, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 快速绑定
     */
    fun fastBindGps(carId: String, terminalNo: String) {
        // It uses the same body keys as bindGps but a different endpoint and its own LiveData, so
        // a screen can observe fast binding separately from normal binding.
        val map = hashMapOf("carId" to carId, "terminalNo" to terminalNo)
        request({
            ServiceProvider.getService().fastBindCar(toRequestBody(map))
        }, {
            fastBindResult.value = ApiResult(true, 0)
        }, {
            fastBindResult.value = ApiResult(false, 0, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 提交订单
     */
    fun submitOrder(deviceId: String, packageId: String, paymentId: String) {
        // The map is built once and becomes the body for both the domestic and the foreign order
        // endpoint.
        val map = hashMapOf("deviceId" to deviceId, "packageId" to packageId, "paymentId" to paymentId)
        val area = CacheUtil.getArea()
        request({
            // Area 0 calls addDeviceServiceOrder, and any other area calls
            // addForeignDeviceRenewalOrder.
            if (area == 0)
                ServiceProvider.getService().addDeviceServiceOrder(toRequestBody(map))
            else
                ServiceProvider.getService().addForeignDeviceRenewalOrder(toRequestBody(map))
        }, {
            // The first OrderStringBean of the list is published for the payment step.
            submitOrderResult.value = ApiResult(true, it[0])
        }, {
            submitOrderResult.value = ApiResult(false, null, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 找车
     */
    fun findCar(carId: String) {
        val map = hashMapOf("carId" to carId)
        request({
            // Finding the car is done through the horn command and reported as CTRL_TYPE.FIND.
            ServiceProvider.getService().controlHorn(toRequestBody(map))
        }, {
            controlResult.value = ApiResult(true, CTRL_TYPE.FIND)
        }, {
            controlResult.value = ApiResult(false, CTRL_TYPE.FIND, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 打开后备箱
     */
    fun openTrunk(carId: String) {
        val map = hashMapOf("carId" to carId)
        request({
            // The tailbox command reports CTRL_TYPE.TRUNK on the shared stream.
            ServiceProvider.getService().controlTailbox(toRequestBody(map))
        }, {
            controlResult.value = ApiResult(true, CTRL_TYPE.TRUNK)
        }, {
            controlResult.value = ApiResult(false, CTRL_TYPE.TRUNK, it.errorMsg, it.errCode)
        }, true)
    }

    /**
     * 解绑GPS
     */
    fun unbindGps(carId: String, gpsId: String) {
        // Unbinding identifies the device by gpsId rather than terminalNo. It shares bindResult
        // with bindGps and always carries data 1, so observers tell the two operations apart by
        // that number.
        val map = hashMapOf("carId" to carId, "gpsId" to gpsId)
        request({
            ServiceProvider.getService().unbindGps(toRequestBody(map))
        }, {
            bindResult.value = ApiResult(true, 1)
        }, {
            bindResult.value = ApiResult(false, 1, it.errorMsg, it.errCode)
        }, true)
    }

    @JvmName("gpsStateOf") fun getGpsState() = gpsState
    /**
     * The same renaming avoids a clash with the generated getter of refreshResult.
     */
    @JvmName("refreshResultOf") fun getRefreshResult() = refreshResult
}
