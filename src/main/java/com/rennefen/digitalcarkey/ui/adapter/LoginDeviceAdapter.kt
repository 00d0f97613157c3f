/*
 * Shows each LoginDevice in a Label51 row, with modelNo as the title and a bottom line of
 * loginTime followed by " App:" and version.
 */
package com.rennefen.digitalcarkey.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.weight.Label51
import com.rennefen.digitalcarkey.data.model.bean.LoginDevice

class LoginDeviceAdapter :
    BaseQuickAdapter<LoginDevice, BaseViewHolder>(R.layout.item_login_device) {
    override fun convert(holder: BaseViewHolder, item: LoginDevice) {
        val lb_info = holder.getView<Label51>(R.id.lb_info)
        lb_info.title = item.modelNo
        lb_info.descBottom = item.loginTime + " App:" + item.version
    }


}
