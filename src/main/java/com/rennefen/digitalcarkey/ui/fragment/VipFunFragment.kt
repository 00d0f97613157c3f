/*
 * Puts key commands for the bound car key behind buttons. Most buttons open KeyCmdSet51Activity
 * with a CMD_TYPE code, and that activity does the sending. The power-set, OTA and reboot-labelled
 * buttons first pass their action through DialogHelper.runDelayed. The reboot-labelled button
 * writes one fixed frame through the BleConnector singleton when a device is connected, and
 * otherwise offers to scan for and connect to the bound MAC. The fragment keeps no state of its
 * own and does not use its KeySetViewModel.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.os.Bundle
import android.view.View
import ble.BleConnector
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.data.model.enums.CMD_TYPE
import com.rennefen.digitalcarkey.databinding.FragmentVipFunBinding
import com.rennefen.digitalcarkey.ui.activity.HJOTA
import com.rennefen.digitalcarkey.ui.activity.KeyCmdSet51Activity
import com.rennefen.digitalcarkey.ui.activity.KeyPowerSetActivity
import com.rennefen.digitalcarkey.viewmodel.state.KeySetViewModel
import helper.DialogHelper

class VipFunFragment : BaseFragment<KeySetViewModel, FragmentVipFunBinding>() {

    override fun layoutId(): Int = R.layout.fragment_vip_fun

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitle(getString(R.string.vip_fun)) { finishHostActivity() }
        // The handlers are bound as function references that match View.OnClickListener; cmdReboot
        // is wired to onDeviceClick, the only button that talks to BleConnector directly.
        mDatabind.cmdUnlock.setOnClickListener(::onUnlockClick)
        mDatabind.cmdLock.setOnClickListener(::onLockClick)
        mDatabind.cmdTrunk.setOnClickListener(::onTrunkClick)
        mDatabind.cmdFind.setOnClickListener(::onFoundClick)
        mDatabind.cmdStart.setOnClickListener(::onStartClick)
        mDatabind.windowDown.setOnClickListener(::onWindowDownClick)
        mDatabind.windowUp.setOnClickListener(::onWindowUpClick)
        mDatabind.cmd3v.setOnClickListener(::onPowerSetClick)
        mDatabind.cmdUpdate.setOnClickListener(::onOtaClick)
        mDatabind.cmdReboot.setOnClickListener(::onDeviceClick)
    }

    /**
     * These three handlers defer their work through DialogHelper.runDelayed with this fragment as
     * the owner, while the command handlers below act at once.
     */
    private fun onPowerSetClick(view: View?) {
        DialogHelper.runDelayed(this) { openPowerSetActivity() }
    }

    private fun onOtaClick(view: View?) {
        DialogHelper.runDelayed(this) { openOtaActivity() }
    }

    private fun onDeviceClick(view: View) {
        DialogHelper.runDelayed(this) { sendOrderOrConnect() }
    }

    private fun onWindowDownClick(view: View) {
        sendCommand(CMD_TYPE.WINDOW_DOWN)
    }

    private fun onWindowUpClick(view: View) {
        sendCommand(CMD_TYPE.WINDOW_UP)
    }

    private fun onUnlockClick(view: View) {
        sendCommand(CMD_TYPE.UNLOCK)
    }

    private fun onLockClick(view: View) {
        sendCommand(CMD_TYPE.LOCK)
    }

    private fun onTrunkClick(view: View) {
        sendCommand(CMD_TYPE.TRUNK)
    }

    private fun onFoundClick(view: View) {
        sendCommand(CMD_TYPE.FOUND)
    }

    private fun onStartClick(view: View) {
        sendCommand(CMD_TYPE.START)
    }

    // Sends a raw command frame when the key is connected, otherwise offers to connect
    private fun sendOrderOrConnect() {
        // The connection is checked at click time; when disconnected, nothing is queued, so after
        // connecting the user has to tap again.
        if (BleConnector.Companion.getInstance().isDeviceConnected()) {
            BleConnector.Companion.getInstance()
                .sendCommand("241708000000000000000024")
            // The toast only confirms that sendCommand was called, not that the device replied.
            ToastUtils.showShort(getString(R.string.order_sended))
        } else {
            DialogHelper.showDialog(
                this,
                getString(R.string.hint_connect_key),
                positiveAction = { connectKey() },
                positiveButtonText = getString(R.string.connect)
            )
        }
    }

    private fun openPowerSetActivity() {
        KeyPowerSetActivity.start()
    }

    private fun openOtaActivity() {
        ActivityUtils.startActivity(HJOTA::class.java)
    }

    private fun connectKey() {
        // with() makes getBoundMac and scanAndConnect run on the same singleton instance; the true
        // flag is passed through unchanged.
        with(BleConnector.Companion.getInstance()) { scanAndConnect(getBoundMac(), true) }
    }

    /**
     * type is one of the Int constants in CMD_TYPE; this fragment waits for no result from the
     * started activity.
     */
    private fun sendCommand(type: Int) {
        KeyCmdSet51Activity.launcher.start(type)
    }
}
