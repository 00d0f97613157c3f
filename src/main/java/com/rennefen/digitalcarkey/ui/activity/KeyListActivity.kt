/*
 * Shows a key list by placing a KeyListFragment in the fl_content container, and keeps the
 * BleConnector singleton's isInActivity flag true from onStart, and again on a new intent, until
 * onStop sets it false.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Intent
import android.os.Bundle
import ble.BleConnector
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityContentBinding
import com.rennefen.digitalcarkey.ui.fragment.KeyListFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class KeyListActivity : BaseActivity<BaseViewModel, ActivityContentBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragment itself, so adding one again
        // here would stack a duplicate.
        if (savedInstanceState != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, KeyListFragment().apply {
                // The fragment receives this activity's launch extras as its arguments.
                arguments = this@KeyListActivity.intent.extras
            }).commit()
    }

    override fun layoutId(): Int = R.layout.activity_content

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        BleConnector.getInstance().isInActivity = true
    }

    override fun onStart() {
        super.onStart()
        BleConnector.getInstance().isInActivity = true
    }

    override fun onStop() {
        super.onStop()
        BleConnector.getInstance().isInActivity = false
    }
}
