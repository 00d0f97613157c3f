/*
 * A container activity that puts Key3VSetFragment into fl_content and passes its own intent extras
 * along as the fragment's arguments.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityContentBinding
import com.rennefen.digitalcarkey.ui.fragment.Key3VSetFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class Key3VSetActivity : BaseActivity<BaseViewModel,ActivityContentBinding>() {

    override fun layoutId(): Int {
        return R.layout.activity_content
    }

    override fun initView(savedInstanceState: Bundle?) {
        // On recreation the restored fragment is already attached, so the fragment is added only
        // on first creation to avoid a duplicate.
        if (savedInstanceState != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, Key3VSetFragment().apply { arguments = intent.extras})
            .commit()
    }
}
