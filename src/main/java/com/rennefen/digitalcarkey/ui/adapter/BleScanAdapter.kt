/*
 * Renders BLE scan results as Label51 rows. Each result is compared with the current car from
 * AppStore and with the shared BleConnector state to decide whether the row shows its action
 * button and what the button says.
 */
package com.rennefen.digitalcarkey.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.weight.Label51
import ble.BleConnector
import ble.BleScanResult

class BleScanAdapter : BaseQuickAdapter<BleScanResult, BaseViewHolder>(R.layout.item_scan_ble) {

    override fun convert(holder: BaseViewHolder, item: BleScanResult) {
        val lb = holder.getView<Label51>(R.id.lb_item)
        lb.setTitle(item.name)

        val macAddress = AppStore.getInstance().getCurrentCar().macAddress
        // Only a row whose mac equals the current car's macAddress shows btn_3; every other row
        // sets it to GONE.
        val boundDevice = macAddress == item.mac
        lb.btn_3.visibility = if (boundDevice) View.VISIBLE else View.GONE
        
        // The label steps up from connect, to is_connected when isMatched is set, to connected
        // when isDeviceConnected on the single BleConnector instance is also true; that call takes
        // no mac.
        var btnText = R.string.connect
        if (item.isMatched) {
            btnText = R.string.is_connected
            if (BleConnector.instance().isDeviceConnected) {
                btnText = R.string.connected
            }
        }
        lb.btn_3.text = context.getString(btnText)
        lb.setDescBottom("MAC:${item.mac} RSSI:${item.device.rssi}")
    }
}
