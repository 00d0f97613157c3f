/*
 * Collects the fields of a car grant, writes them onto the shared AuthorBean held by the app view
 * model, and sends it to the server as either a new grant or an edit. submitAuthor checks the
 * account, builds the permission id string, and then calls addOrEditAuthor, whose outcome is
 * posted to result. showTimePicker is separate from that chain: it opens a picker preset to a
 * given time and posts the chosen time to startTime or endTime for the screen to read back.
 */
package com.rennefen.digitalcarkey.viewmodel.request

import android.graphics.Color
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.data.model.bean.AuthorBean
import helper.DialogHelper
import result.ApiResult
import network.ServiceProvider
import java.util.Calendar
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.requestMsg
import unnamed.CacheUtil

class CarAuthorViewModel : BaseViewModel() {

    // 添加/编辑授权接口的请求结果
    var result = MutableLiveData<ApiResult<*>>()
    // 存储用户选择的开始时间
    var startTime = MutableLiveData<String>()
    // 存储用户选择的结束时间
    var endTime = MutableLiveData<String>()

    /**
     * 添加/编辑授权
     */
    fun addOrEditAuthor(data: AuthorBean) {
        // An empty id marks a grant that does not exist yet, so it is added; any other id updates
        // the existing grant.
        val isAdd = data.id == ""
        // requestMsg runs the block, then calls the success lambda with the server message or the
        // error lambda; both post to result with code 0.
        requestMsg({
            // 创建 Body
            if (isAdd) {
                val body = DialogHelper.buildRequestBody(this, data)
                return@requestMsg ServiceProvider.getService().addCarAuthorize(body)
            } else {
                val body = DialogHelper.buildRequestBody(this, data)
                return@requestMsg ServiceProvider.getService().updateCarAuthorize(body)
            }
        }, { _, msg ->
            result.value = (ApiResult(true, 0, msg))
        }, {
            // Failure also carries the server error code, so observers can tell failure kinds
            // apart.
            result.value = (ApiResult(false, 0, it.errorMsg, it.errCode))
        })
    }

    /**
     * 提交授权数据
     * @param timeStart 开始时间
     * @param timeEnd 结束时间
     * @param account 账号
     * @param name 昵称
     * @param location 是否有定位权限
     * @param ctrl 是否有控车权限
     */
    fun submitAuthor(
        timeStart: String,
        timeEnd: String,
        account: String,
        name: String,
        location: Boolean,
        ctrl: Boolean
    ) {
        // 校验账号
        if (account.isEmpty()) {
            // area 为 1 时提示输入邮箱，否则提示输入账号
            ToastUtils.showShort(
                if (CacheUtil.getArea() == 1) R.string.hint_input_email else R.string.hint_input_account
            )
            // Returning here sends no request, so result is not updated.
            return
        }
        var functionId = ""
        if (location) {
            functionId += "1,"
        }
        if (ctrl) {
            functionId += "2,"
        }
        // 如果最后一位是逗号，去掉
        if (functionId.endsWith(",")) {
            // If both flags are set, the string is "1,2," and becomes "1,2"; if only ctrl is set,
            // it is "2"; if neither is set, it stays empty and is still sent.
            functionId = functionId.substring(0, functionId.length - 1)
        }
        // 取 AuthorBean
        AppStore.getAppViewModel().getAuthorBean().value?.let { data ->
            data.beginTime = timeStart
            data.endTime = timeEnd
            data.grantName = name
            data.grantMobile = account
            data.functionId = functionId
            addOrEditAuthor(data)
        }
    }

    /**
     *  展示时间选择器
     */
    fun showTimePicker(
        act: AppCompatActivity,
        title: String,
        time: String,
        isStart: Boolean
    ) {
        // The input carries no seconds, so ":00" is appended to match TimeUtils' default pattern
        // before parsing.
        val date = TimeUtils.string2Date("$time:00")
        val cal = Calendar.getInstance()
        cal.time = date
        // The picker shows year through minute with seconds hidden and empty labels; the chosen
        // date is formatted with TimeUtils' default pattern and posted to startTime or endTime
        // according to isStart.
        TimePickerBuilder(act) { date, _ ->
            val timeStr = TimeUtils.date2String(date)
            if (isStart) {
                startTime.value = timeStr
            } else {
                endTime.value = timeStr
            }
        }.setType(
            booleanArrayOf(
                true,
                true,
                true,
                true,
                true,
                false
            )
        )
            .setLabel("", "", "", "", "", "")
            .setCancelColor(Color.parseColor("#a5a5a5"))
            .setDate(cal)
            .setGravity(Gravity.CENTER)
            .setTitleText(title)
            .build().show()
    }
}
