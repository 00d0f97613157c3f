/*
 * Binds daily driving statistics: a trimmed date, the total mileage with a km suffix, and a
 * tv_line marker shown when _check is true.
 */
package com.rennefen.digitalcarkey.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.data.model.bean.CarDayStatistics

class DaysAdapter : BaseQuickAdapter<CarDayStatistics, BaseViewHolder>(R.layout.item_drive_day) {
    override fun convert(holder: BaseViewHolder, item: CarDayStatistics) {
        // Drops the first five characters of date, so date must have at least five characters.
        holder.setText(R.id.tv_title, item.date.substring(5))
        holder.setText(R.id.tv_desc, item.totalMileage.toString() + "km")
        holder.setVisible(R.id.tv_line, item._check)
    }
}
