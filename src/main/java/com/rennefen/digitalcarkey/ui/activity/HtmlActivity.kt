/*
 * Hosts HtmlFragment in fl_content. The title and url that start() puts into the intent extras
 * become the fragment's arguments unchanged.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityContentBinding
import com.rennefen.digitalcarkey.ui.fragment.HtmlFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class HtmlActivity : BaseActivity<BaseViewModel,ActivityContentBinding>() {

    override fun layoutId(): Int {
        return R.layout.activity_content
    }
    companion object {
        /**
         * The extras are stored under the literal keys "title" and "url". These are the keys the
         * fragment receives as its arguments bundle.
         */
        fun start(ctx: Context, title: String, url: String) {
            Bundle().let {
                it.putString("title", title)
                it.putString("url", url)
                ActivityUtils.startActivity(it, HtmlActivity::class.java)
            }
        }
    }
    override fun createObserver() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the fragment that was already added.
        // Adding another here would place a second copy on top of it.
        if (savedInstanceState != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, HtmlFragment().apply { arguments = intent.extras })
            .commit()
    }
}
