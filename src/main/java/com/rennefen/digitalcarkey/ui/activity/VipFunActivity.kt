/*
 * Hosts VipFunFragment in the content container and hands the activity's intent extras to it as
 * the fragment's arguments.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityContentBinding
import com.rennefen.digitalcarkey.ui.fragment.VipFunFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 会员专区介绍页
 */
class VipFunActivity : BaseActivity<BaseViewModel, ActivityContentBinding>() {

    override fun layoutId(): Int {
        return R.layout.activity_content
    }

    override fun initView(savedInstanceState: Bundle?) {
       // After recreation the fragment manager restores the existing fragment, so adding it again
       // would stack a second copy.
       if (savedInstanceState != null) return
       supportFragmentManager.beginTransaction()
           .add(R.id.fl_content, VipFunFragment().apply { arguments = intent.extras }).commit()
    }


}
