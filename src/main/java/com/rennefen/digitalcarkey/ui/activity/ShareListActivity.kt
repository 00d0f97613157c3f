/*
 * Hosts a ShareListFragment in fl_content and hands it the activity's intent extras as its
 * arguments.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityContentBinding
import com.rennefen.digitalcarkey.ui.fragment.ShareListFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ShareListActivity : BaseActivity<BaseViewModel, ActivityContentBinding>() {

    override fun initView(savedInstanceState: Bundle?) {

        // On recreation the fragment manager restores the existing fragment, so adding another
        // would duplicate it.
        if (savedInstanceState != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, ShareListFragment().apply {
              arguments = intent.extras
            })
            .commit()

    }

    override fun layoutId(): Int = R.layout.activity_content

}
