/*
 * Shows the user's bound car keys and nearby unbound key devices in two lists, and drives the
 * binding of a new device. The bound list follows AppStore.bindList, while the unbound list grows
 * from BLE scan results delivered through AppStore.bleInstance.stateLive. Refreshing re-requests
 * the car list and, once location permission is granted, starts registration scanning through
 * BleConnector. Tapping an unbound device in edit mode asks for confirmation and connects to it. A
 * REGISTER_SUCCESS state then opens plateNoView, whose confirmation signs and sends the bind
 * request, and a successful result resets the unbound list and refreshes.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.Manifest
import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.permissionx.guolindev.PermissionX
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.app.update.UpdateChecker
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.weight.recyclerview.SpaceItemDecoration
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.enums.BIND_TYPE
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.FragmentKeyListBinding
import com.rennefen.digitalcarkey.ui.activity.HtmlActivity
import com.rennefen.digitalcarkey.ui.adapter.KeyListAdapter
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.state.KeyListViewModel
import ble.BleConnector
import helper.initRecycler
import helper.initRefresh
import helper.showMessage

/**
 * 描述：钥匙列表页面
 */
class KeyListFragment : BaseFragment<KeyListViewModel, FragmentKeyListBinding>() {

    /**
     * Both adapters are created on first access. The unbound one holds scanned devices and, while
     * no device has been found, an UNBIND_EMPTY placeholder at index 0.
     */
    private val unboundAdapter by lazy { createUnboundAdapter() }
    private val boundAdapter by lazy { createBoundAdapter() }
    /**
     * Scoped to this fragment; supplies the car list request, the bind request and bindResult.
     */
    private val requestCarViewModel: RequestCarViewModel by viewModels()


    /**
     * 处理扫描到的设备
     */
    private fun onDevicesFound(devices: List<BleDevice>?) {
        // 空值检查
        if (devices == null) return

        // 获取设备列表数据
        val carData = unboundAdapter.data
        // 获取第一个设备用于匹配和显示
        val device = devices[0]
        // 检查设备名称是否包含"key"
        if(device.name.contains("key",true)){
            // 尝试在已绑定设备中更新匹配的设备
            if (updateMatchedDevice(device.mac,device.rssi)) {
                // 如果找到并更新了已绑定设备，从未绑定列表中移除该设备
                var position = -1
                // The scanned device matched a bound entry, so find its row in the unbound list by
                // MAC, ignoring case, and remove it so the device appears only under bound keys.
                // Only the first device of each batch is handled, and only when its name contains
                // "key" in any letter case.
                for (index in carData.indices) {
                    if (carData[index].macAddress.equals(device.mac, ignoreCase = true)) {
                        position =  index
                        break
                    }
                }
                if (position != -1) {
                    // 根据索引位置从列表中删除
                    unboundAdapter.removeAt(position)
                }
                // 匹配成功后直接返回，不再处理未绑定设备
                return
            } else {
            //清除无扫描到设备情况
                if (carData.size > 0 && carData[0]._type == BIND_TYPE.UNBIND_EMPTY) {
                    // A real device is about to be listed, so drop the UNBIND_EMPTY placeholder
                    // that addPlaceholder put at index 0.
                    unboundAdapter.removeAt(0)
                }
                // This MAC comparison is case-sensitive, unlike the bound lookup above. A device
                // already listed only gets its rssi updated and that row redrawn, so repeated scan
                // results add no duplicate rows.
                var isMatch = false
                // 如果该设备不在已绑定列表中，添加到未绑定设备列表
                for (i in carData.indices) {
                    // 根据MAC地址判断是否已存在
                    if (carData[i].macAddress == device.mac) {
                       carData[i]._rssi = device.rssi
                        isMatch = true
                        unboundAdapter.notifyItemChanged(i)
                        break
                    }
                }
                if (!isMatch) {
                    // New device: converted into a CarBean and appended at the end of the unbound
                    // list.
                    unboundAdapter.addData(CarBean().convert(device))
                }
            }
        } else {
            return
        }
    }



    /**
     * 更新匹配的设备
     * @param mac 设备MAC地址
     * @param rssi 设备信号强度
     * @return 是否匹配成功
     */
    private fun updateMatchedDevice(mac: String, rssi: Int): Boolean {
        // 记录是否匹配成功
        var isMatch = false
        // 遍历所有已绑定的设备
        for (item in boundAdapter.data) {
            // 如果找到MAC地址匹配的已绑定设备
            if (item.macAddress.equals(mac, ignoreCase = true)) {
                // 更新设备信号强度
                item._rssi = rssi
                // 标记为匹配成功
                isMatch = true
                // 通知适配器数据已更新
                boundAdapter.notifyDataSetChanged()
                // 找到匹配后跳出循环
                break
            }
        }
        // 返回是否匹配成功
        return isMatch
    }


    /**
     * Both lists use the same adapter type; separate instances keep bound and unbound rows apart.
     */
    private fun createBoundAdapter(): KeyListAdapter = KeyListAdapter()

    private fun createUnboundAdapter(): KeyListAdapter = KeyListAdapter()

    /**
     * Adds one placeholder to each list that is empty at call time: BINDED_EMPTY with the "none"
     * text, UNBIND_EMPTY with the empty-device hint. A second call adds nothing, because the lists
     * are then no longer empty.
     */
    private fun addPlaceholder() {
        if (boundAdapter.data.isEmpty()) {
            boundAdapter.addData(CarBean().apply {
                _type = BIND_TYPE.BINDED_EMPTY
                plateNo = getString(R.string.none)
            })
        }
        if (unboundAdapter.data.isEmpty()) {
            unboundAdapter.addData(CarBean().apply {
                _type = BIND_TYPE.UNBIND_EMPTY
                plateNo = getString(R.string.hint_empty_device)
            })
        }
    }

    private fun confirmBindCar(carBean: CarBean) {
        // Binding starts only from the positive button.
        showMessage(getString(R.string.hint_press_regist_btn), positiveButtonText = getString(R.string.press_and_regist), positiveAction = {
            bindCar(carBean)
        }, negativeButtonText = getString(R.string.cancel))
    }

    private fun bindCar(carBean: CarBean) {
        // The loading shown here is dismissed later by the CONNECT_FAIL, DISCONNECTED,
        // REGISTER_FAIL or REGISTER_SUCCESS state handled in createObserver.
        showLoading("")
        // 连接目标蓝牙设备
        bindTargetBle(carBean.macAddress)
    }

    /**
     * 连接车辆蓝牙
     */
    private fun bindTargetBle(mac: String) {
        // The outcome of the connection arrives as BLE states on AppStore.bleInstance.stateLive.
        BleConnector.getInstance().bindTarget(mac)
    }


    override fun createObserver() {
        // An empty list clears the bound adapter and re-adds its placeholder. Otherwise each item
        // is tagged BINDED in place, since onEach returns the same list, before it is handed to
        // the adapter.
        AppStore.instance.bindList.observe(viewLifecycleOwner) { list ->
            if (list.isEmpty()) {
                boundAdapter.setList(mutableListOf())
                addPlaceholder()
            } else {
                list.onEach {
                    it._type = BIND_TYPE.BINDED
                }.let {
                    boundAdapter.setList(it)
                }
            }
        }
        // Observed with the fragment itself as owner, so this observer follows the fragment
        // lifecycle rather than the view's.
        AppStore.bleInstance.stateLive.observe(this) { bleState ->
            when (bleState.code) {
                BLE_CODE.NO_PERMISSION -> {
                    // NO_PERMISSION, SCAN_END and BLE_NOT_OPEN all end the pull-to-refresh spinner
                    // after a short delay.
                    delayStopRefreshing()
                    showMessage(bleState.code.desc)
                }
                BLE_CODE.REGISTER -> {
                    showLoading("")
                }
                BLE_CODE.FIND_DEVICE -> {
                    onDevicesFound(bleState.devices)
                }
                BLE_CODE.SCAN_END -> {
                    delayStopRefreshing()
                }
                BLE_CODE.BLE_NOT_OPEN -> {
                    delayStopRefreshing()
                    val message = getString(R.string.hint_open_ble)
                    showMessage(message)
                }
                BLE_CODE.CONNECT_FAIL -> {
                    dismissLoading()
                }
                BLE_CODE.DISCONNECTED -> {
                    dismissLoading()
                }
                BLE_CODE.REGISTER_FAIL -> {
                    dismissLoading()
                    showMessage(bleState.code.desc)
                    BleConnector.getInstance().breakConnect("REGISTER_FAIL")
                }
                BLE_CODE.REGISTER_SUCCESS -> {
                    if(bleState.devices!= null) {
                        dismissLoading()
                        // substring end indexes are exclusive, so terminalNo is msg characters 4
                        // to 15 and secretKey is characters 16 to 27. msg must therefore hold at
                        // least 28 characters; for example, a 28-character msg yields two
                        // 12-character values.
                        val terminalNo = bleState.msg.substring(4, 16)
                        val secretKey = bleState.msg.substring(16, 28)
                        val car =
                            CarBean().convert(bleState.devices!![0])
                        car.terminalNo = terminalNo
                        car.secretKey = secretKey
                        // The user enters the plate number in plateNoView. The connection is then
                        // broken, because the registration data has already been copied into car.
                        mDatabind.plateNoView.showView(true,car)
                        BleConnector.getInstance().breakConnect("REGISTER_PLATE_NO")
                    }
                }
                else -> {
                }
            }

        }
        requestCarViewModel.bindResult.observe(viewLifecycleOwner){
            // A null result is ignored. On success the unbound list is reset to its placeholder,
            // the plate view is hidden and both lists reload; on failure the server message is
            // shown.
            if(it!=null){
                if(it.isSuccess){
                    unboundAdapter.setList(mutableListOf())
                    addPlaceholder()
                    mDatabind.plateNoView.showView(false,null)
                    refreshData()
                }else{
                    showMessage(it.msg)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The back action finishes the host activity only when AppStore already holds a non-empty
        // car.
        setupToolbar(getString(R.string.key_list), onBackClick = {
            if(!AppStore.instance.car.isEmptyCar()){
                (context as? Activity)?.finish()
            }
        })

        addLoadingObserve(requestCarViewModel)
        // Both lists are vertical linear lists with the same item spacing.
        mDatabind.swipeViewBind.initRecycler(
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false),
            boundAdapter
        )
        mDatabind.swipeViewUnbind.initRecycler(
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false),
            unboundAdapter
        )
        mDatabind.swipeViewBind.addItemDecoration(SpaceItemDecoration(0, 1, false))
        mDatabind.swipeViewUnbind.addItemDecoration(SpaceItemDecoration(0, 1, false))
        mDatabind.swipeLayout.initRefresh {
            refreshData()
        }

        boundAdapter.setOnItemClickListener { _, _, position ->
            if ( AppStore.instance.editMode.value == true) {
                if(boundAdapter.data[position].macAddress.isNotEmpty()){
                    AppStore.instance.selectedFlag.value = true
                    AppStore.instance.setCar(boundAdapter.data[position])
                    (context as? Activity)?.finish()
                }
            }else{
                AppStore.instance.editMode.value = false
            }
        }
        mDatabind.helpText.setOnClickListener {
            activity?.let { HtmlActivity.start(it, getString(R.string.help_doc), AppConfig.helpUrl) }
        }
        unboundAdapter.setOnItemClickListener { _, _, position: Int ->
            if (AppStore.instance.editMode.value == true) {
                if (activity != null) {
                    try {
                        BleManager.getInstance().cancelScan()
                    } catch (ignored: Exception) {
                        // 忽略异常
                    }
                    if(unboundAdapter.getItem(position).macAddress.isNotEmpty()){
                        BleConnector.getInstance().breakConnect("bindTargetBle")
                        confirmBindCar(unboundAdapter.getItem(position))
                    }
                }
            }else{
                AppStore.instance.editMode.value = false
            }
        }
	    if(activity != null){
		    mDatabind.plateNoView.init(requireActivity())
		    mDatabind.plateNoView.setOnActonListener { confirm, plateNo, car ->
				if(confirm){
                    val carBean = car
					// The signature uses the terminalNo and secretKey filled in at
					// REGISTER_SUCCESS, and is sent together with the plate number the user
					// entered. Cancelling only hides the view.
					val signature = AppUtil.buildSign(carBean.terminalNo,carBean.secretKey)
					requestCarViewModel.requestBind(carBean,plateNo,signature)
				}else{
					mDatabind.plateNoView.showView(false,null)
				}
		    }
	    }

        mDatabind.logoutText.setOnClickListener {
            // Logout clears the stored car, leaves edit mode and relaunches the app.
            showMessage("确定退出该账号?", positiveAction = {
                AppStore.instance.setCar(CarBean.getEmptyCar())
                AppStore.instance.editMode.value =  false
                AppUtils.relaunchApp()
            }, negativeButtonText = "取消",negativeAction = {})
        }

        mDatabind.versionText.apply {
            // Density dpi, then "dp", then width "*" height; for example, 480 dpi on a 1080×2340
            // screen gives "480dp1080*2340".
            val deviceInfo = "${ScreenUtils.getScreenDensityDpi()}dp${ScreenUtils.getScreenWidth()}*${ScreenUtils.getScreenHeight()}"
            val appVersionInfo = "${AppUtils.getAppVersionName()}:${AppUtils.getAppVersionCode()}"
            text = "${getString(R.string.version)} $appVersionInfo $deviceInfo"
            // Tapping the version text runs an update check.
            setOnClickListener { UpdateChecker.checkUpdate(true, false) }
        }
    }

    override fun layoutId(): Int = R.layout.fragment_key_list

    /**
     * Shows the spinner and placeholders before any data arrives, then requests the car list and
     * the location permission that gates scanning.
     */
    override fun lazyLoadData() {
        activity?.let { mDatabind.plateNoView.init(it) }
        mDatabind.swipeLayout.isRefreshing = true
        addPlaceholder()
        requestCarViewModel.requestCarList(false)
        requestLocationPermission()
    }



    /**
     * 取消扫描
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            // Stops any scan still running once the fragment is gone; exceptions are only printed.
            BleManager.getInstance().cancelScan()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onResume() {
        super.onResume()
        // The account's mobile number is appended to the logout label only in edit mode with user
        // info present; otherwise the plain label is set.
        AppStore.instance.userInfo.value?.let { userInfo ->
            if(AppStore.instance.editMode.value== true){
                mDatabind.logoutText.text = "${getString(R.string.logout)}(${userInfo.mobile})"
                return
            }
        }
        mDatabind.logoutText.text = getString(R.string.logout)
    }

    /**
     * Same steps as the end of lazyLoadData: reload the bound cars, then rescan after the
     * permission check.
     */
    private fun refreshData() {
        requestCarViewModel.requestCarList(false)
        requestLocationPermission()
    }

    private fun delayStopRefreshing() {
        // Hides the spinner 300 ms later, posted on swipeLayout itself.
        mDatabind.swipeLayout.postDelayed(
            { mDatabind.swipeLayout.isRefreshing = false },
            300
        )
    }

    private fun requestLocationPermission() {
        // Does nothing while detached from an activity. Registration scanning starts only when
        // both coarse and fine location are granted; otherwise the spinner is stopped so it
        // doesn't keep spinning.
        activity?.let { activity ->
            PermissionX.init(activity)
                .permissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        getString(R.string.hint_permission_location),
                        getString(R.string.agree),
                        getString(R.string.refuse)
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.permission_open_location),
                        getString(R.string.set)
                    )
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        BleConnector.getInstance().startRegistration()
                    } else {
                        delayStopRefreshing()
                    }
                }
        }
    }
}
