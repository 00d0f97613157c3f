/*
 * Hosts the main tab pages. It builds a fragment list, adds every page to one container, and shows
 * or hides them as the tab radio group changes. Each switch tells the newly shown page and the
 * hidden page through onHeaderChanged, and onStart and onStop do the same for the current page. At
 * startup it requests a system notice and shows it in a dialog. The dialog's help action loads a
 * call list, which opens a call popup or a toast. Fragments restored by the system are removed
 * before super.onCreate, and instance state is not saved, so the freshly built list is the only
 * set of pages.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.BootService
import com.rennefen.digitalcarkey.app.ZLNotificationListenerService
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.app.weight.BleNoOpenDialog
import com.rennefen.digitalcarkey.app.weight.CallPhonePop
import com.rennefen.digitalcarkey.app.weight.SystemNoticeDialog
import com.rennefen.digitalcarkey.data.model.bean.SysNoticeBean
import com.rennefen.digitalcarkey.databinding.ActivityMainTabBinding
import com.rennefen.digitalcarkey.ui.fragment.Car51Fragment
import com.rennefen.digitalcarkey.ui.fragment.CarKcdFragment
import com.rennefen.digitalcarkey.ui.fragment.CarSetKcdFragment
import com.rennefen.digitalcarkey.ui.fragment.Location51Fragment
import com.rennefen.digitalcarkey.ui.fragment.LocationFragmentEn
import com.rennefen.digitalcarkey.ui.fragment.Mine51Fragment
import com.rennefen.digitalcarkey.viewmodel.request.SystemNoticeVM
import app.common.AppFlavor
import unnamed.CacheUtil

class MainTabActivity : BaseActivity<SystemNoticeVM, ActivityMainTabBinding>() {
    /**
     * Index into fragments. It starts at 0 to match the page FragmentUtils.add shows first.
     */
    private var currentIndex = 0
    /**
     * Keeps the latest notice dialog so the call-list result can dismiss it before opening the
     * popup.
     */
    private var dialog: SystemNoticeDialog? = null
    override fun isLightStatusBar(): Boolean {
        return true
    }

    override fun shouldExitOnBack(): Boolean {
        return true
    }

    private var carFragment: BaseFragment<*, *>? = null
    private var locationFragment: BaseFragment<*, *>? = null
    private var mineFragment: BaseFragment<*, *>? = null
    private var setFragment:BaseFragment<*, *>? = null

    private val fragments = ArrayList<Fragment>()

    private fun getLocationFragment(): BaseFragment<*, *> {
        // Area 0 selects Location51Fragment. Any other value selects LocationFragmentEn.
        return when (CacheUtil.area) {
            0 -> Location51Fragment()
            else -> LocationFragmentEn()
        }
    }

    private fun initFragment() {

        // Only this flavor gets a fourth page and a visible tab4. Otherwise setFragment stays null
        // and the list has three entries.
        if (AppFlavor.isKcdApp()){
            carFragment = CarKcdFragment()
            locationFragment = getLocationFragment()
            mineFragment = Mine51Fragment()
            setFragment = CarSetKcdFragment()
            mDatabind.tab4.visibility=View.VISIBLE
        }else{
            carFragment = Car51Fragment()
            locationFragment = getLocationFragment()
            mineFragment = Mine51Fragment()
        }


        // The add order fixes the indices used by the tab listener: car 0, location 1, mine 2, set
        // 3.
        carFragment?.let { fragments.add(it) }
        locationFragment?.let { fragments.add(it) }
        mineFragment?.let { fragments.add(it) }
        setFragment?.let { fragments.add(it) }


    }


    override fun createObserver() {
        super.createObserver()
        mViewModel.systemNoticeData.observe(this){
            if (it.isSuccess) {
                val data = it.data()
                if (data != null) {
                    // Notices with operateType "2" are received but never shown.
                    if ("2" != data.operateType) {
                        showNotice(data)
                    }
                }
            }
        }

        mViewModel.callListData.observe(this){
            if (it.isSuccess) {
                val call = it.data()
                if (call != null) {
                    // A non-empty list closes the notice dialog and anchors the popup on tab4. An
                    // empty list only shows a toast.
                    if (call.isNotEmpty()) {
                        dialog?.dismiss()
                        //展示呼叫弹窗
                        val callPhonePop = CallPhonePop()
                        callPhonePop.show(mDatabind.tab4, call)

                    } else {
                        ToastUtils.showShort(getString(R.string.empty_kf))

                    }

                }
            } else {
                it.handleError()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        addLoadingObserve(mViewModel)
        initFragment()
        // Every page is added at once, with index 0 as the one shown.
        FragmentUtils.add(supportFragmentManager, fragments, R.id.fl_content, 0)
        mDatabind.tabGroup.setOnCheckedChangeListener { group, checkedId ->
            var nextIndex=currentIndex
            when (checkedId) {
                mDatabind.tabButton1.id -> {
                    nextIndex=0
                }

                mDatabind.tabButton2.id -> {
                    nextIndex=1
                }
                mDatabind.tabButton3.id -> {
                    nextIndex=2
                }
                mDatabind.tab4.id -> {
                    nextIndex=3
                }

            }
            // The new page is shown and told it is visible, then the old page is told it is
            // hidden. Only after that is currentIndex moved.
            if (nextIndex != currentIndex) {
                FragmentUtils.showHide(nextIndex, fragments)
                (fragments[nextIndex] as BaseFragment<*, *>).onHeaderChanged(true, "CheckChange")
                (fragments[currentIndex] as BaseFragment<*, *>).onHeaderChanged(false, "CheckChange")
                currentIndex = nextIndex
            }
        }
        mViewModel.requestSystemNotice()

    }

    override fun layoutId(): Int = R.layout.activity_main_tab

    override fun onCreate(savedInstanceState: Bundle?) {

        // This runs before super.onCreate. When the activity is recreated, it removes every
        // fragment the manager restored, so the pages are not duplicated alongside the ones
        // initFragment builds.
        supportFragmentManager.beginTransaction().apply {
            // 注意必须保证 savedInstanceState 不为空！
            val lf = supportFragmentManager.getFragments()
            if (savedInstanceState != null && lf.isNotEmpty()) {
                for (fragment in lf) {
                    remove(fragment)
                }
                commitAllowingStateLoss()
            }
        }

        super.onCreate(savedInstanceState)


        applyStatusBarStyle()
        // When the background setting is on, a foreground service and the notification listener
        // service are started on each creation.
        if (CacheUtil.background) {
            //保活措施，前台服务
            startForegroundService(Intent(this, BootService::class.java))
            startService(Intent(this, ZLNotificationListenerService::class.java))

        }
        // Constructed and shown on every onCreate.
        BleNoOpenDialog(this).show()

    }

    /**
     * Because super is not called, nothing from this activity or its fragments is written to
     * outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 不执行父类方法
    }

    override fun onStart() {
        // This indexes fragments, so initView must have filled the list before the activity
        // starts.
        super.onStart()
        (fragments[currentIndex] as BaseFragment<*, *>).onHeaderChanged(true, "onStart")
    }

    override fun onStop() {
        super.onStop()
        (fragments[currentIndex] as BaseFragment<*, *>).onHeaderChanged(false, "onStop")
    }

    private fun showNotice(data: SysNoticeBean) {

        val noticeDialog = SystemNoticeDialog(this)
        noticeDialog.mAction = object : SystemNoticeDialog.ZLAction {
            override fun onAction(type: Int) {

                // The help type requests the call list, which the callListData observer handles.
                // Any other type is sent with the notice id.
                if (type == noticeDialog.TYPE_HELP) {
                    mViewModel.requestCallList()
                } else {
                    mViewModel.operateSystemMessage(data.id, type)
                }

            }
        }
        // Stored so the call-list observer can dismiss this dialog.
        dialog = noticeDialog
        noticeDialog.show(data.content)


    }
}
