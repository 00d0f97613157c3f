package com.rennefen.digitalcarkey.app.event

import androidx.lifecycle.MutableLiveData

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.BooleanLiveData
import me.hgj.jetpackmvvm.callback.livedata.StringLiveData

/**
 * Shared UI state. The MutableLiveData fields hold Any, so observers must cast the values
 * themselves.
 */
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
}
