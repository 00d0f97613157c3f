/*
 * Builds the car list rows: each CarBean shows its plate, its terminal numbers and its share,
 * authorize, settings and renew actions. Visibility and tint depend on isAuthorizeCar, on whether
 * gps is set and on CacheUtil.getArea(). The selected car is whichever car AppStore reports as
 * current. Tapping a row, or the settings button of an unselected row, writes that car to AppStore
 * and calls notifyDataSetChanged, so every row rebinds and the iv_current marker moves. Share and
 * authorize open their screens only when isAuthorizeCar is 0; otherwise they show a toast.
 */
package com.rennefen.digitalcarkey.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.ui.activity.AuthorListActivity
import com.rennefen.digitalcarkey.ui.activity.CarSet51Activity
import com.rennefen.digitalcarkey.ui.activity.RenewActivity
import com.rennefen.digitalcarkey.ui.activity.ShareCar51Activity
import unnamed.CacheUtil

class CarListAdapter : BaseQuickAdapter<CarBean, BaseViewHolder>(R.layout.item_car_list) {
    override fun convert(holder: BaseViewHolder, item: CarBean) {
        val onColor = context.resources.getColor(R.color.car_list_color_nor)
        val offColor = context.resources.getColor(R.color.car_list_color_sel)

        // Computed when the row binds; the settings click handler below reads this captured value,
        // which changes only when the row binds again.
        val isSelect = AppStore.getInstance().getCurrentCar().carId == item.carId
        holder.setText(R.id.tv_plate, item.plateNo)
        holder.getView<View>(R.id.ll_share).setOnClickListener {
            if (item.isAuthorizeCar == 0) {
                ShareCar51Activity.start(item)
            } else {
                ToastUtils.showLong(R.string.ower_can_operate)
            }
        }
        holder.getView<View>(R.id.ll_author).setOnClickListener {
            if (item.isAuthorizeCar == 0) {
                AuthorListActivity.start(item)
            } else {
                ToastUtils.showLong(R.string.ower_can_operate)
            }
        }
        holder.getView<View>(R.id.rl_item).setOnClickListener {
            //默认
            AppStore.getInstance().setCurrentCar(item)
            notifyDataSetChanged()
        }
        holder.getView<View>(R.id.ll_set).setOnClickListener {
            if (!isSelect) {
                //默认
                AppStore.getInstance().setCurrentCar(item)
                notifyDataSetChanged()
            }
            // The settings screen opens 400 ms later through the clicked view's post queue, after
            // any switch of the current car has been made.
            it.postDelayed({
                CarSet51Activity.start(item)
            }, 400)
        }
        holder.getView<View>(R.id.ll_renew).setOnClickListener {
            // Renew acts only for cars with gps; for cars without gps, ll_renew is also set to
            // GONE below.
            if (item.gps != null) {
                RenewActivity.start(item)
            }
        }
        holder.setVisible(R.id.iv_current, isSelect)
        // True when isAuthorizeCar is 0, the same condition that lets share and authorize open
        // their screens.
        val boolean = item.isAuthorizeCar == 0
        val terminalId = item.gps != null

        // setVisible switches between VISIBLE and INVISIBLE, while setGone removes the view from
        // layout, so a hidden iv_author_car keeps its space and a hidden ll_author does not.
        holder.setVisible(R.id.iv_author_car, !boolean)
        holder.setGone(R.id.ll_author, !boolean)
        // When getArea() returns 1, share is hidden for every car; otherwise it is hidden unless
        // isAuthorizeCar is 0.
        holder.setGone(R.id.ll_share, if (CacheUtil.getArea() == 1) true else !boolean)

        val ivAuthor = holder.getView<ImageView>(R.id.iv_author)
        val ivShare = holder.getView<ImageView>(R.id.iv_share)
        val ivSet = holder.getView<ImageView>(R.id.iv_set)
        val ivRenew = holder.getView<ImageView>(R.id.iv_renew)

        val tvAuthor = holder.getView<TextView>(R.id.tv_author)
        val tvShare = holder.getView<TextView>(R.id.tv_share)
        val tvSet = holder.getView<TextView>(R.id.tv_set)
        val tvRenew = holder.getView<TextView>(R.id.tv_renew)
        val tvTerminal = holder.getView<TextView>(R.id.tv_terminal)

        val llRenew = holder.getView<LinearLayout>(R.id.ll_renew)
        val lineThree = holder.getView<ImageView>(R.id.line_3)

        // Enabled share and authorize get offColor (car_list_color_sel) and disabled ones get
        // onColor (car_list_color_nor); settings always uses offColor.
        tvShare.setTextColor(if (boolean) offColor else onColor)
        ivShare.setColorFilter(if (boolean) offColor else onColor)

        tvAuthor.setTextColor(if (boolean) offColor else onColor)
        ivAuthor.setColorFilter(if (boolean) offColor else onColor)

        ivSet.setColorFilter(offColor)
        tvSet.setTextColor(offColor)

        ivRenew.setColorFilter(if (terminalId) offColor else onColor)
        tvRenew.setTextColor(if (terminalId) offColor else onColor)

        llRenew.visibility = if (terminalId) View.VISIBLE else View.GONE

        lineThree.visibility = if (terminalId) View.VISIBLE else View.GONE

        // For a terminalNo of T1 and a gps terminalNo of G1, the text is the ble_id string
        // followed by ":T1", then a newline, then the net_id string followed by ":G1"; without gps
        // only the first line appears.
        var txt = context.getString(R.string.ble_id) + ":${item.terminalNo}"
        item.gps?.apply {
            txt += "\n${context.getString(R.string.net_id)}:${this.terminalNo}"
        }
        tvTerminal.text = txt
    }
}
