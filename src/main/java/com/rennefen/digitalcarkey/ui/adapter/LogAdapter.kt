package com.rennefen.digitalcarkey.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R

/** The BLE log lines shown under the controls, one text row each. */
class LogAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.view_log) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_log, item)
    }
}
