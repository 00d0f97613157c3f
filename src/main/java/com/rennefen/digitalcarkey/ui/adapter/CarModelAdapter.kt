/*
 * Shows selectable car model images for the current car. The chosen model is stored per carId in
 * CacheUtil, so the check state survives rebinding and is kept separately for each car.
 */
package com.rennefen.digitalcarkey.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.data.model.bean.CarImgBean
import unnamed.CacheUtil

class CarModelAdapter : BaseQuickAdapter<CarImgBean, BaseViewHolder>(R.layout.item_car_model) {
    override fun convert(holder: BaseViewHolder, item: CarImgBean) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        val ivCb = holder.getView<ImageView>(R.id.iv_cb)
        AppUtil.loadImage(ivIcon, item.url)
        holder.setText(R.id.tv_plate, item.name)
        // Stores this item's url as the current car's model, then refreshes all rows so the
        // previous choice loses its check.
        holder.itemView.setOnClickListener {
            val carInfo = AppStore.getInstance().getCurrentCar()
            CacheUtil.setCarModel(carInfo.carId, item.url)
            notifyDataSetChanged()
        }

        val carInfo = AppStore.getInstance().getCurrentCar()
        // A row is checked when its url equals the cached model; only one url is cached per carId.
        ivCb.isSelected = CacheUtil.getCarModel(carInfo.carId) == item.url
    }
}
