/*
 * Lists ServicePackagesBean entries with name, price and a recommend badge, and keeps the
 * selection to a single package. Tapping a row marks only that bean selected and clears the flag
 * on the rest. It then rebinds the whole list so that each rl_item's selected state follows its
 * bean.
 */
package com.rennefen.digitalcarkey.ui.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.data.model.bean.ServicePackagesBean

/**
 * 续费套餐适配器
 * 功能：显示续费套餐列表，支持套餐选择和样式管理
 * 作用：展示可用的服务套餐，处理套餐选择交互，管理推荐套餐和选中状态
 */
class RenewAdapter : BaseQuickAdapter<ServicePackagesBean, BaseViewHolder>(
    R.layout.item_renew) {
    override fun convert(holder: BaseViewHolder, item: ServicePackagesBean) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_price, item.price.toString())
        holder.setVisible(R.id.st_recommend, item.isRecommend)
        val it: RelativeLayout = holder.getView<RelativeLayout>(R.id.rl_item)
        it.setSelected(item.isSelected)
        it.setOnClickListener { v ->
            for (bean in data) {
                bean.isSelected = bean == item
            }
            notifyDataSetChanged()
        }
    }

}
