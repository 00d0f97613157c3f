/*
 * Fetches the latest system notice, sends an operation on a notice, and fetches the help phone
 * list, each through the base view model's request helper. Every outcome is posted as an ApiResult
 * into a LiveData. On success the response data is wrapped with isSuccess true. On failure the
 * error's message and code are copied instead. The notice and phone-list results are public for
 * observers, while the operation result stays private.
 */
package com.rennefen.digitalcarkey.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.rennefen.digitalcarkey.data.model.bean.HelpPhoneBean
import com.rennefen.digitalcarkey.data.model.bean.SysNoticeBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import network.ServiceProvider
import result.ApiResult
import ext.toRequestBody
import java.util.HashMap

class SystemNoticeVM : BaseViewModel() {
    val systemNoticeData = MutableLiveData<ApiResult<SysNoticeBean>>()

    private val operateData = MutableLiveData<ApiResult<Int>>()

    val callListData = MutableLiveData<ApiResult<List<HelpPhoneBean>>>()

    /**
     * 获取系统公告内容
     */
    fun requestSystemNotice() {
        request(
            {
                ServiceProvider.getService().getLatestSystemNotify()
            }, {
                // Only the first notice of the returned list is published; an empty list publishes
                // no notice.
                systemNoticeData.value = ApiResult(isSuccess = true, res = it.firstOrNull())
            }, {
                // On failure no notice is set, so observers must check isSuccess before reading
                // res.
                systemNoticeData.value = ApiResult(isSuccess = false, errMsg = it.errorMsg, errCode = it.errCode)
            }
        )
    }


    /**
     * 系统公告操作
     */
    fun operateSystemMessage(id: String, operateType: Int) {
        // Both values are sent as strings in the request body, so an operateType of 2 is sent as
        // "2".
        val params = HashMap<String, String>()
        params["id"] = id
        params["operateType"] = operateType.toString()

        request(
            { ServiceProvider.getService().operateMessage(toRequestBody(params)) }, {
                // The response body is not read; success stores only the flag, with 0 as its
                // value.
                operateData.value = ApiResult(true, 0)
            }, {
                operateData.value = ApiResult(false, 0, errMsg = it.errorMsg, errCode = it.errCode)
            }
        )
    }

    /**
     * 获取帮助电话列表
     */
    fun requestCallList() {
        request(
            { ServiceProvider.getService().getServiceCalls() }, {
                callListData.value = ApiResult(true, it)
            }, {
                callListData.value = ApiResult(false, errMsg = it.errorMsg, errCode = it.errCode)
            },
            true
        )
    }
}
