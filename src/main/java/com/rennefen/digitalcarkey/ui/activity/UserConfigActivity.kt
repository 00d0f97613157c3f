/*
 * Settings hub page that sets its title, shows the button-configuration row only when AppFlavor
 * reports support, and opens the car model list or the button configuration screen from its rows.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityUserConfigBinding
import app.common.AppFlavor
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 个人设置主页
 */
class UserConfigActivity : BaseActivity<BaseViewModel, ActivityUserConfigBinding>() {

    override fun layoutId(): Int {
        return R.layout.activity_user_config
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitle(getString(R.string.user_config)) { finish() }

        // Setting isVisible to false makes the row GONE, so the layout closes up when the flavor
        // lacks button configuration.
        mDatabind.lConfigBtn.isVisible = AppFlavor.supportsButtonConfig()

        mDatabind.lChangeCar.setOnClickListener { ActivityUtils.startActivity(CarModelListActivity::class.java) }
        mDatabind.lConfigBtn.setOnClickListener { ActivityUtils.startActivity(BtnConfigActivity::class.java) }
    }
}
