/*
 * Lists CarConfigDataBean entries as Label51 rows and forwards a tap on a row's label, together
 * with that row's item, to a single OnItemClickListener.
 */
package com.rennefen.digitalcarkey.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.weight.Label51
import com.rennefen.digitalcarkey.data.model.bean.CarConfigDataBean

class ConfigDataAdapter : BaseQuickAdapter<CarConfigDataBean, BaseViewHolder>(R.layout.item_config_data) {

    /**
     * Nullable, so taps before a listener is set are ignored; it can be assigned directly or
     * through setOnItemClickListener.
     */
    var listener: OnItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: CarConfigDataBean) {
        val lb = holder.getView<Label51>(R.id.lb_item)
        lb.setTitle(item.name)

        lb.setOnClickListener {
            listener?.onItemClick(item)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(item: CarConfigDataBean)
    }
}
