/*
 * Renders each NfcBean as one text row, prefixing carNumber with "NO:", with no click handling set
 * here.
 */
package com.rennefen.digitalcarkey.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.data.model.bean.NfcBean

class NFCAdapter51 : BaseQuickAdapter<NfcBean, BaseViewHolder>(R.layout.item_nfc_51) {
    override fun convert(holder: BaseViewHolder, item: NfcBean) {
        holder.setText(R.id.tv_number,"NO:"+item.carNumber)
    }


}
