/*
 * Shows a tree of car configuration entries and sends the chosen entry's commands over Bluetooth.
 * The view model holds the current level: selecting an entry loads its children into configData,
 * goBack steps up a level, and the observer feeds each result into the list. Entries with no
 * children are leaves. Tapping a leaf asks for confirmation, then sends its comma-separated
 * commands on the shared handler, spaced in time, and reports success once they are done. Both the
 * title back action and the Back key try goBack first and only leave the page when it returns
 * false.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import ble.BleConnector
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.ZLBaseListActivity
import com.rennefen.digitalcarkey.data.model.bean.CarConfigDataBean
import com.rennefen.digitalcarkey.ui.adapter.ConfigDataAdapter
import com.rennefen.digitalcarkey.viewmodel.state.CarConfigDataVM
import helper.showTipDialog

class CarConfigDataListActivity : ZLBaseListActivity<CarConfigDataVM, CarConfigDataBean>() {
    override fun createAdapter(): BaseQuickAdapter<CarConfigDataBean, *> {
        setPageTitle(getString(R.string.car_data_config)) {
            // When goBack returns false there is no higher level, so the page closes.
            if (mViewModel.goBack().not()) finish()
        }
        addLoadingObserve(mViewModel)
        return configAdapter
    }

    override fun resetState() {
        // The whole level comes in one load, so paging and pull-to-refresh are turned off.
        setLoadMoreEnabled(false)
        setRefreshEnabled(false)
    }

    override fun loadData() {
        // An empty bean stands for the root, so the first load shows the top level.
        mViewModel.selectItem(CarConfigDataBean())
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.configData.observe(this) {
            // A null list is shown as an empty one.
            onDataLoaded(it.isSuccess, it.message, it.data ?: arrayListOf())
        }
    }

    private val configAdapter = ConfigDataAdapter().apply {
        setOnItemClickListener(object : ConfigDataAdapter.OnItemClickListener {
            override fun onItemClick(item: CarConfigDataBean) {
                // A leaf sends commands after confirmation; any other entry opens its children.
                if (item.children == 0) {
                    val cancel = getString(R.string.cancel)
                    val confirm = getString(R.string.confirm)
                    this@CarConfigDataListActivity.showTipDialog(
                        "确定修改为选中的配置？",
                        positiveButtonText = confirm,
                        positiveAction = {
                            sendCommands(item)
                        },
                        negativeButtonText = cancel,
                        negativeAction = {}
                    )
                } else {
                    mViewModel.selectItem(item)
                }
            }
        })
    }

    // Sends each comma-separated command 100 ms apart, then reports success
    private fun sendCommands(data: CarConfigDataBean) {
        if (checkBleConnected(true)) {
            val cmds = data.command.split(",")
            showLoading()
            // For "A,B,C", A goes at 50 ms, B at 150 ms and C at 250 ms.
            var delay = 50L
            for (cmd in cmds) {
                if (cmd.isNotEmpty()) {
                    AppStore.getState().getHandler().postDelayed({
                        BleConnector.getInstance().sendCommand(cmd)
                    }, delay)
                    delay += 100L
                }
            }
            // The delay counts every entry from the split, empty ones too; for "A,B,C" the success
            // dialog appears at 300 ms, after C at 250 ms.
            AppStore.getState().getHandler().postDelayed({
                dismissLoading()
                showTipDialog(getString(R.string.operate_success))
            }, 100L * cmds.size)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        loadData()
    }

    // Back first lets the view model step back through the config levels
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // When goBack moved up a level, super is not called and the key press is reported as
        // unhandled.
        return if (keyCode == KeyEvent.KEYCODE_BACK && mViewModel.goBack())
            false
        else
            super.onKeyDown(keyCode, event)
    }

    companion object {
        val launcher = Launcher()
    }

    class Launcher {
        fun start() {
            ActivityUtils.startActivity(CarConfigDataListActivity::class.java)
        }
    }
}
