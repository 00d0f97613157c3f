/*
 * Binds DriveRecordBean fields into drive record rows and passes parse and delete taps to an
 * optional listener. The listener can be assigned directly or through setOnRecordActionListener,
 * and taps that arrive while it is null are dropped. Each tap looks up the item's position when
 * the click happens, not when the row was bound, so the index passed matches the list as it stands
 * after earlier removals.
 */
package com.rennefen.digitalcarkey.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.data.model.bean.DriveRecordBean

/**
 * 行驶记录列表适配器
 * 功能：显示行驶记录列表，支持解析和删除操作
 * 作用：展示车辆行驶历史记录，包括里程、时间、速度信息和地理位置
 */
class RecordItemAdapter : BaseQuickAdapter<DriveRecordBean, BaseViewHolder>(R.layout.item_drive_record) {
    
    /** 记录操作监听器 */
    var listener: OnRecordActionListener? = null

    fun setOnRecordActionListener(l: OnRecordActionListener) { listener = l }

    /**
     * 记录操作监听器接口
     * 功能：处理记录项的解析和删除操作
     */
    interface OnRecordActionListener {
        /**
         * 解析按钮点击事件
         * @param position 记录位置
         * @param item 记录项数据
         */
        fun onParseAddress(position: Int, data: DriveRecordBean)
        
        /**
         * 删除按钮点击事件
         * @param position 记录位置
         * @param item 记录项数据
         */
        fun onDelete(position: Int, data: DriveRecordBean)
    }

    /**
     * 绑定数据到视图
     * 功能：将记录信息绑定到对应的视图组件
     * @param helper ViewHolder实例
     * @param item 记录项数据
     */
    override fun convert(helper: BaseViewHolder, item: DriveRecordBean) {
        helper.setText(R.id.tv_mileage, "${item.totalMileage}km")
        // Seconds become whole minutes, which are then split into hours and leftover minutes. With
        // integer fields, 7500 seconds gives 125 minutes, shown as 2 hours and 5 minutes, and
        // leftover seconds are dropped.
        val count = item.totalSecond / 60
        val time: String =
            "${count / 60}" + context.getString(R.string.hours) + "${count % 60}" + context.getString(R.string.minutes)
        helper.setText(R.id.tv_time, time)
        helper.setText(R.id.tv_avg, "${item.avgSpeed}Km/h")
        helper.setText(R.id.tv_max, "${item.maxSpeed}Km/h")
        helper.setText(R.id.date, item.beginTime)
        helper.setText(R.id.tv_start_address, item.beginAddress)
        helper.setText(R.id.date1, item.endTime)
        helper.setText(R.id.tv_end_address, item.endAddress)


        val tv_parse = helper.getView<TextView>(R.id.tv_parse)
        val tv_delete = helper.getView<TextView>(R.id.tv_delete)
        // Click listeners are set again on every bind because holders are recycled, and each
        // closure captures the item bound this time.
        tv_parse.setOnClickListener {
            listener?.onParseAddress(
                getItemPosition(
                    item
                ), item
            )
        }
        tv_delete.setOnClickListener {
            listener?.onDelete(
                getItemPosition(
                    item
                ), item
            )
        }
    }


}
