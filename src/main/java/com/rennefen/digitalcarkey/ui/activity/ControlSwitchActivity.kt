/*
 * Lets the user choose Bluetooth or network control for the current car and holds the choice in
 * isBleCtrl until confirm writes it back to the car. Network control is refused when the car has
 * no gps, and the buttons go back to the last accepted choice.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityControlSwitchBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * @Description 设置
 */
class ControlSwitchActivity : BaseActivity<BaseViewModel, ActivityControlSwitchBinding>() {
    /**
     * 是否选择蓝牙控制
     */
    var isBleCtrl:Boolean=true

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar(getString(R.string.ctrl_switch)) {
            finish()
        }
        mDatabind.rbBle.setOnClickListener {
            onControlModeChanged(true)
        }
        mDatabind.rbNet.setOnClickListener {
            onControlModeChanged(false)
        }


        // Starts from the car's stored mode. If that is network with a null gps, the toast shows
        // and the buttons fall back to isBleCtrl's initial true.
        onControlModeChanged(AppStore.appViewModel().currentCar().isBleCtrl)

        mDatabind.btnConfirm.setOnClickListener {
            // Only confirm stores the choice; leaving through the toolbar drops it.
            AppStore.appViewModel().currentCar().isBleCtrl=isBleCtrl
            finish()
        }
    }

    private fun onControlModeChanged(isBle: Boolean) {
        // Network mode with a null gps is rejected, and both buttons are reset from isBleCtrl so
        // the screen matches the kept choice.
        if(AppStore.appViewModel().currentCar().gps==null && !isBle){
            ToastUtils.showShort(getString(R.string.unsupport_gps))
            mDatabind.rbBle.isChecked=isBleCtrl
            mDatabind.rbNet.isChecked=!isBleCtrl
            return
        }
        // Both buttons are set by hand so that exactly one stays checked.
        mDatabind.rbBle.isChecked=isBle
        mDatabind.rbNet.isChecked=!isBle

        isBleCtrl=isBle
    }

    override fun layoutId(): Int = R.layout.activity_control_switch
}
