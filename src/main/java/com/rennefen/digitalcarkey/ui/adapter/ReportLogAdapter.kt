package com.rennefen.digitalcarkey.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R

/** The steps of a remote-config upload, one text row each. */
class ReportLogAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_report_log) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_log, item)
    }
}
