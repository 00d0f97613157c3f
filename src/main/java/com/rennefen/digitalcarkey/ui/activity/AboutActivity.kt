/*
 * Shows an about screen as a list whose header carries the app version and screen metrics and
 * whose rows come from a service QR-code request. initView wires the recycler and header, fills
 * the header labels, then fires getServiceQrCodes. The observer set up in createObserver fills the
 * adapter on success or empties it on failure. Tapping the version label starts an update check.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.update.UpdateChecker
import com.rennefen.digitalcarkey.app.weight.Label51
import com.rennefen.digitalcarkey.databinding.ActivityAboutBinding
import com.rennefen.digitalcarkey.ui.adapter.AboutAdapter
import com.rennefen.digitalcarkey.viewmodel.request.RequestUserViewModel
import helper.initRecyclerView
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 页面功能：关于我们
 */
class AboutActivity : BaseActivity<RequestUserViewModel, ActivityAboutBinding>() {

    /**
     * One adapter instance is shared by initView, which attaches it and its header, and by the
     * observer, which replaces its rows.
     */
    private var adapter = AboutAdapter()

    override fun layoutId(): Int {
        return R.layout.activity_about
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.serviceQrqdResult.observe(this) { resultState ->
            parseState(resultState, { adapter.setList(it) }, {
                // On failure the rows are replaced with an empty list, so earlier results are not
                // left showing.
                adapter.setList(ArrayList())
            })
        }
    }

    /**
     * The view argument is only there to fit the click lambda.
     */
    private fun checkUpdate(view: View) {
        UpdateChecker.checkUpdate(true, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.about_us)) { finish() }
        mDatabind.rlList.initRecyclerView(LinearLayoutManager(this), adapter)
        val headerView = View.inflate(this, R.layout.header_about, null)
        adapter.addHeaderView(headerView)
        val labelVersion = headerView.findViewById<Label51>(R.id.l_version)
        val labelHelp =
            headerView.findViewById<Label51>(R.id.l_help_info)
        // For example, version name 1.2.0 with version code 12 shows as "1.2.0:12".
        labelVersion.setDesc(AppUtils.getAppVersionName() + ":" + AppUtils.getAppVersionCode())
        // For example, density 440 on a 1080 by 2340 screen shows as "440dp_1080*2340".
        labelHelp.setDesc(
            ScreenUtils.getScreenDensityDpi().toString() + "dp_" + ScreenUtils.getScreenWidth() + "*" +
                    ScreenUtils.getScreenHeight()
        )

        labelVersion.setOnClickListener { checkUpdate(it) }
        // The answer arrives through serviceQrqdResult, which the observer in createObserver
        // handles.
        mViewModel.getServiceQrCodes()
    }

}
