/*
 * Stores on/off settings for the car-control buttons of the current car. Each setting is one
 * boolean in CacheUtil, keyed by carId, an underscore and a button suffix. initView first attaches
 * a listener to every switch and then restores the saved values with setSwitchNoEvent. Every
 * listener passes its suffix to saveBtnConfig, which looks up the current car again and writes the
 * new value. Only find and trunk pass an explicit default of true; the other seven use
 * getBtnConfig's own default.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityBtnConfigBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CacheUtil

/**
 * 按钮配置界面
 */
class BtnConfigActivity : BaseActivity<BaseViewModel, ActivityBtnConfigBinding>() {
    override fun layoutId() = R.layout.activity_btn_config

    override fun initView(savedInstanceState: Bundle?) {
        //初始化Toolbar
        setPageTitleWithDefaults(getString(R.string.ctrl_btn_config)) { onNavigationClick(it) }
        //寻车
        mDatabind.lFind.setOnCheckedListener { b, checked -> onFindChanged(b, checked) }
        //打开后备箱
        mDatabind.lTrunk.setOnCheckedListener { b, checked -> onTrunkChanged(b, checked) }
        //启动
        mDatabind.lStart.setOnCheckedListener { b, checked -> onStartChanged(b, checked) }
        //左车门
        mDatabind.lCdoorL.setOnCheckedListener { b, checked -> onLeftDoorChanged(b, checked) }
        //右车门
        mDatabind.lCdoorR.setOnCheckedListener { b, checked -> onRightDoorChanged(b, checked) }
        //升窗
        mDatabind.lWindowUp.setOnCheckedListener { b, checked -> onWindowUpChanged(b, checked) }
        //降窗
        mDatabind.lWindowDown.setOnCheckedListener { b, checked -> onWindowDownChanged(b, checked) }
        //锁电/供油
        mDatabind.lOil.setOnCheckedListener { b, checked -> onOilCtrlChanged(b, checked) }
        //设防
        mDatabind.lSetSafe.setOnCheckedListener { b, checked -> onSafeCtrlChanged(b, checked) }

        // Keys are built per carId, so each car keeps its own settings. For example, carId 12
        // gives the key "12_find".
        val car = AppStore.getInstance().getCurrentCar()
        // Find and trunk read as true when nothing has been saved yet. The remaining keys fall
        // back to the single-argument overload's default.
        val find = CacheUtil.getBtnConfig("${car.carId}_find", true)
        val trunk = CacheUtil.getBtnConfig("${car.carId}_trunk", true)
        val start = CacheUtil.getBtnConfig("${car.carId}_start")
        val cdl = CacheUtil.getBtnConfig("${car.carId}_cdoor_l")
        val cdr = CacheUtil.getBtnConfig("${car.carId}_cdoor_r")
        val wup = CacheUtil.getBtnConfig("${car.carId}_window_up")
        val wd = CacheUtil.getBtnConfig("${car.carId}_window_down")
        val oil = CacheUtil.getBtnConfig("${car.carId}_ctrl_oil")
        val safe = CacheUtil.getBtnConfig("${car.carId}_ctrl_safe")
        // Restored values go through the NoEvent setter, so loading the saved state is meant not
        // to call the listeners set above or write back to CacheUtil.
        mDatabind.lFind.setSwitchNoEvent(find)
        mDatabind.lTrunk.setSwitchNoEvent(trunk)
        mDatabind.lStart.setSwitchNoEvent(start)
        mDatabind.lCdoorL.setSwitchNoEvent(cdl)
        mDatabind.lCdoorR.setSwitchNoEvent(cdr)
        mDatabind.lWindowUp.setSwitchNoEvent(wup)
        mDatabind.lWindowDown.setSwitchNoEvent(wd)
        mDatabind.lOil.setSwitchNoEvent(oil)
        mDatabind.lSetSafe.setSwitchNoEvent(safe)
    }


    private fun onNavigationClick(toolbar: Toolbar) {
        finish()
    }

    private fun onFindChanged(v: CompoundButton, checked: Boolean) {
        // Each suffix here must match the one used when loading in initView. Otherwise the value
        // is saved under a key that is never read back.
        saveBtnConfig("find", checked)
    }

    private fun onTrunkChanged(v: CompoundButton, checked: Boolean) {
        saveBtnConfig("trunk", checked)
    }

    private fun onStartChanged(v: CompoundButton, checked: Boolean) {
        saveBtnConfig("start", checked)
    }
    private fun onLeftDoorChanged(v: CompoundButton, checked: Boolean) {
        saveBtnConfig("cdoor_l", checked)
    }
    private fun onRightDoorChanged(v: CompoundButton, checked: Boolean) {
        saveBtnConfig("cdoor_r", checked)
    }
    private fun onWindowUpChanged(v: CompoundButton, checked: Boolean) {
        saveBtnConfig("window_up", checked)
    }
    private fun onWindowDownChanged(v: CompoundButton, checked: Boolean) {
        saveBtnConfig("window_down", checked)
    }
    private fun onOilCtrlChanged(v: CompoundButton, checked: Boolean) {
        saveBtnConfig("ctrl_oil", checked)
    }
    private fun onSafeCtrlChanged(v: CompoundButton, checked: Boolean) {
        saveBtnConfig("ctrl_safe", checked)
    }

    private fun saveBtnConfig(name: String, checked: Boolean) {
        // The car is looked up on every change instead of once, so the value goes to whichever car
        // is current when the switch flips.
        val car = AppStore.getInstance().getCurrentCar()
        // For example, carId 12 with name "window_up" writes the key "12_window_up", the same key
        // initView reads for the window-up switch.
        CacheUtil.setBtnConfig("${car.carId}_${name}", checked)
    }


}
