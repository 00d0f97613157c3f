/*
 * Holds LiveData used to pass events and shared state between screens. This covers dialog, loading
 * and text flags; BLE state, failure reason and log lines; one-shot notices such as unbinding or
 * payment results; and the command-generator selections. Each group pairs its fields with
 * functions or getter properties that return the same objects under other names, so observers of
 * any alias share one value. Because MutableLiveData keeps its last value, an observer that
 * attaches after a value is set still receives that value.
 */
package com.rennefen.digitalcarkey.app.event

import androidx.lifecycle.MutableLiveData
import com.rennefen.digitalcarkey.data.model.bean.AutoLoginBean
import com.rennefen.digitalcarkey.data.model.bean.BleState
import com.rennefen.digitalcarkey.data.model.bean.GenCmdBean
import com.rennefen.digitalcarkey.data.model.bean.VersionBean

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.BooleanLiveData
import me.hgj.jetpackmvvm.callback.livedata.StringLiveData

class EventViewModel : BaseViewModel() {
    
    // 事件数据
    val eventData = MutableLiveData<Any>()
    
    // 弹窗显示状态
    var dialogVisible = BooleanLiveData()


    // 列表数据
    var listData = MutableLiveData<Any>()
    
    // 刷新数据
    var refreshData = MutableLiveData<Any>()
    
    // 详情数据
    var detailData = MutableLiveData<Any>()
    
    // 选中的事件数据
    var selectedData = MutableLiveData<Any>()
    
    // 加载状态
    var loadingVisible = BooleanLiveData()
    
    // 错误状态
    var errorVisible = BooleanLiveData()
    
    // 完成状态
    var finishVisible = BooleanLiveData()
    
    // 启用状态
    var enabledState = BooleanLiveData()
    
    // 标题
    var titleText = StringLiveData()
    
    // 副标题
    var subtitleText = StringLiveData()

    // BLE: state events, connect-failure reason, log lines
    val bleState = MutableLiveData<BleState>()
    /**
     * Starts as an empty string rather than null, so an observer attached before any failure gets
     * a non-null value.
     */
    val bleReason = MutableLiveData("")
    val bleLog = MutableLiveData<String>()
    fun bleState() = bleState
    fun bleStateEvent() = bleState
    @JvmName("bleStateOf") fun getBleState() = bleState
    /**
     * Getter properties that return the same bleState object as the functions above.
     */
    val stateLive get() = bleState
    val bleStateLiveData get() = bleState
    fun bleReason() = bleReason
    fun bleLog() = bleLog

    // One-shot events between screens
    val unbindEvent = MutableLiveData<Boolean>()
    val bindKeyEvent = MutableLiveData<Boolean>()
    val refreshCar = MutableLiveData<Boolean>()
    val carChangedEvent = MutableLiveData<Boolean>()
    val carListChanged = MutableLiveData<Boolean>()
    val refreshEvent = MutableLiveData<Boolean>()
    val paymentResult = MutableLiveData<Boolean>()
    val captureUserOut = MutableLiveData<Boolean>()
    val autoLoginEvent = MutableLiveData<AutoLoginBean>()
    val selectedVersion = MutableLiveData<VersionBean>()
    val selectedFileName = MutableLiveData<String>()
    fun unbindEvent() = unbindEvent
    fun bindKeyEvent() = bindKeyEvent
    fun refreshCar() = refreshCar
    fun carChangedEvent() = carChangedEvent
    fun carListChanged() = carListChanged
    fun refreshEvent() = refreshEvent
    fun paymentResult() = paymentResult

    // Command generator: the frame type being edited and the last frame made for each button
    val cmdType = MutableLiveData<Int>()
    val powerCmdList = MutableLiveData<List<GenCmdBean>>()
    val lockCmd = MutableLiveData<GenCmdBean>()
    val unlockCmd = MutableLiveData<GenCmdBean>()
    val trunkCmd = MutableLiveData<GenCmdBean>()
    val foundCmd = MutableLiveData<GenCmdBean>()
    val startCmd = MutableLiveData<GenCmdBean>()
    val leftDoorCmd = MutableLiveData<GenCmdBean>()
    val rightDoorCmd = MutableLiveData<GenCmdBean>()
    val windowUpCmd = MutableLiveData<GenCmdBean>()
    val windowDownCmd = MutableLiveData<GenCmdBean>()
    /**
     * Function aliases that return the same LiveData objects as the fields above, so observing
     * either form gives the same stream.
     */
    fun cmdType() = cmdType
    fun powerCmdList() = powerCmdList
    fun lockCmd() = lockCmd
    fun unlockCmd() = unlockCmd
    fun trunkCmd() = trunkCmd
    fun foundCmd() = foundCmd
    fun startCmd() = startCmd
    fun leftDoorCmd() = leftDoorCmd
    fun rightDoorCmd() = rightDoorCmd
    fun windowUpCmd() = windowUpCmd
    fun windowDownCmd() = windowDownCmd
}
