/*
 * Binds each CarBean to a key list row and picks one of two layouts from its _type. BINDED_EMPTY
 * and UNBIND_EMPTY rows show only tv_empty, filled with plateNo. Every other row shows a title, a
 * description and an action label, and the label's text depends on whether the type is UNBIND.
 */
package com.rennefen.digitalcarkey.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.enums.BIND_TYPE

class KeyListAdapter : BaseQuickAdapter<CarBean, BaseViewHolder>(R.layout.view_key_item) {
    override fun convert(holder: BaseViewHolder, item: CarBean) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvDesc = holder.getView<TextView>(R.id.tv_desc)
        val tvEmpty = holder.getView<TextView>(R.id.tv_empty)
        val tvAction = holder.getView<TextView>(R.id.tv_action)
        // Both branches set every visibility because holders are recycled: a row last used as a
        // placeholder would otherwise keep its title hidden.
        if (item._type ==  BIND_TYPE.BINDED_EMPTY || item._type ==  BIND_TYPE.UNBIND_EMPTY){
            tvTitle.visibility =  View.GONE
            tvDesc.visibility =  View.GONE
            tvEmpty.visibility =  View.VISIBLE
            tvAction.visibility =  View.GONE
            tvEmpty.text = item.plateNo
        }else{
            tvTitle.visibility =  View.VISIBLE
            tvDesc.visibility =  View.VISIBLE
            tvEmpty.visibility =  View.GONE
            tvAction.visibility =  View.VISIBLE
            tvTitle.text = item.plateNo
            // UNBIND rows always print the rssi, even 0. Other rows drop it when it is 0 and omit
            // the "rssi:" label, so 0 gives "mac: X" and -60 gives "mac: X -60".
            if (item._type ==BIND_TYPE.UNBIND ){
                tvAction.text = context.getString(R.string.click_regist)
                tvDesc.text = "mac: " + item.macAddress +" rssi: "+item._rssi
            }else{
                tvAction.text = context.getString(R.string.click_use)
                tvDesc.text = if (item._rssi != 0) "mac: " + item.macAddress +" "+item._rssi else  "mac: " + item.macAddress
            }
        }
    }


}
