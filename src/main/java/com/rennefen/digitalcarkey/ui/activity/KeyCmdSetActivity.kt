/*
 * A container activity that puts KeyCmdSetFragment into fl_content and passes this activity's
 * intent extras through as the fragment's arguments.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityContentBinding
import com.rennefen.digitalcarkey.ui.fragment.KeyCmdSetFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class KeyCmdSetActivity : BaseActivity<BaseViewModel,ActivityContentBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // The fragment is added only when there is no saved state, because after recreation the
        // fragment manager has already restored it.
        if (savedInstanceState != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, KeyCmdSetFragment().apply { arguments = intent.extras})
            .commit()
    }

    override fun layoutId(): Int {
        return R.layout.activity_content
    }
}
