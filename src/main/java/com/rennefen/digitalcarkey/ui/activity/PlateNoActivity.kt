/*
 * Hosts PlateNoFragment in the fl_content container and hands it the launching intent's extras as
 * its arguments.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityContentBinding
import com.rennefen.digitalcarkey.ui.fragment.PlateNoFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class PlateNoActivity : BaseActivity<BaseViewModel, ActivityContentBinding>() {

    override fun layoutId(): Int = R.layout.activity_content

    override fun initView(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, PlateNoFragment().apply {
                arguments = intent.extras
            })
            .commit()
    }

}
