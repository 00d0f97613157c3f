package com.rennefen.digitalcarkey.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.rennefen.digitalcarkey.data.model.bean.CarConfigDataBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import network.ServiceProvider
import result.ApiResult

class CarConfigDataVM : BaseViewModel() {
    val carConfigData = MutableLiveData<ApiResult<List<CarConfigDataBean>>>()
    // 存放遍历过程中被选择的item的bean
    private val itemStack = arrayListOf<CarConfigDataBean>()
    // standby = false, pending = true
    private var selectionPending = false

    /**
     * 选择item，并进行下一级的遍历
     */
    fun selectItem(item: CarConfigDataBean) {
        // Stays true until goBack moves up a level and clears it.
        selectionPending = true
        itemStack.add(item)
        loadConfigList(item.id)
    }

    /**
     * 返回上一级
     */
    fun goBack(): Boolean {
        if (itemStack.isNotEmpty()) {
            // With a pending selection and at least two levels, the selected item is dropped and
            // its parent's list reloaded. For example, stack [A, B] becomes [A] and A.id is
            // loaded.
            if (selectionPending && itemStack.size > 1) {
                val lastItemData = itemStack.removeAt(itemStack.size - 1)
                val parentItem = itemStack.removeAt(itemStack.size - 1)
                loadConfigList(parentItem.id)

                itemStack.add(parentItem)
                if (parentItem.id.isNotEmpty()) {
                    selectionPending = false
                }
                return true
            }
            // With nothing pending, the top item is dropped and its parent's list reloaded. For
            // example, stack [A, B] becomes [A] and A.id is loaded.
            if (!selectionPending && itemStack.size > 1) {
                val topItem = itemStack.removeAt(itemStack.size - 1)
                loadConfigList(itemStack.last().id)

                if (topItem.id.isEmpty()) {
                    selectionPending = false
                }
                return true
            }
        }
        // Returns false when at most one item (the top level) is left, so the page closes.
        return false
    }
    /**
     * 获取车辆配置数据
     */
    fun loadConfigList(pid: String) {
        request(
            { ServiceProvider.getService().getCarModels(pid) }, {
                carConfigData.value = ApiResult(true, it)
            }, {
                carConfigData.value = ApiResult(false, errCode = it.errCode, errMsg = it.errorMsg)
            }
        )
    }

    val configData get() = carConfigData
}
