/*
 * Hosts LoginFragment in the fl_content container, passing this activity's intent extras on as the
 * fragment's arguments, and runs an update check on each initView. Back exits rather than
 * navigating.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.update.UpdateChecker
import com.rennefen.digitalcarkey.databinding.ActivityContentBinding
import com.rennefen.digitalcarkey.ui.fragment.LoginFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LoginActivity : BaseActivity<BaseViewModel, ActivityContentBinding>() {
    override fun shouldExitOnBack(): Boolean {
        return true
    }
    override fun createObserver() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.fl_content, LoginFragment().apply {
            arguments = intent.extras
        }).commit()
        UpdateChecker.checkUpdate(false, true)
    }

    override fun layoutId(): Int = R.layout.activity_content
}
