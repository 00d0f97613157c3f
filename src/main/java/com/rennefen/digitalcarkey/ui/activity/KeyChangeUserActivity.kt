/*
 * A container activity that puts KeyChangeUserFragment into fl_content and gives it this
 * activity's intent extras as its arguments.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityContentBinding
import com.rennefen.digitalcarkey.ui.fragment.KeyChangeUserFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class KeyChangeUserActivity : BaseActivity<BaseViewModel,ActivityContentBinding>() {

    override fun layoutId(): Int {
        return R.layout.activity_content
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would create a second instance.
        if (savedInstanceState != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, KeyChangeUserFragment().apply { arguments = intent.extras})
            .commit()
    }
}
