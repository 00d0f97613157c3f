/*
 * Shows the current car's status and sends control actions for it. Status comes in two ways:
 * applyCarStatus carries a CarStatus, and onCarStateUpdated carries a pushed CarStateBean. Both
 * feed updateEngineState, the pager adapter's lock and engine flags, and updateVoltage. The
 * current car's isBleCtrl flag decides which of the two may write engine and lock state. initView
 * wires clicks to other activities and to BLE commands. setupViews manages a log panel that opens
 * after ten taps on logEntry.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseCarFragment
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.CarStatus
import com.rennefen.digitalcarkey.app.util.GpaScoreConverter
import com.rennefen.digitalcarkey.data.model.bean.CarStateBean
import com.rennefen.digitalcarkey.data.model.bean.KcdActionListener
import com.rennefen.digitalcarkey.databinding.FragmentCarKcdBinding
import com.rennefen.digitalcarkey.ui.activity.BTGySwitchActivity
import com.rennefen.digitalcarkey.ui.activity.CarListActivity
import com.rennefen.digitalcarkey.ui.activity.ControlSwitchActivity
import com.rennefen.digitalcarkey.ui.activity.ShareCar51Activity
import com.rennefen.digitalcarkey.ui.adapter.KcdPagerAdapter
import ble.BleConnector
import helper.setup
import helper.showMessage
import java.util.ArrayList
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CacheUtil

class CarKcdFragment : BaseCarFragment<BaseViewModel, FragmentCarKcdBinding>() {

    /**
     * Mirrors car.washMode from the last applyCarStatus; the tvWash click reads it to pick which
     * confirm dialog and command string to use.
     */
    private var xcRunning = false
    /**
     * Built with the fragment, before any view exists, and attached to viewPager in initView; the
     * listener maps each button type string to the matching fragment method.
     */
    var pagerAdapter = KcdPagerAdapter().apply {
        // 控车按钮点击分发
        setActionListener(object : KcdActionListener {
            override fun onAction(type: String) {
                // Type strings not listed here fall into the empty else branch and do nothing.
                when (type) {
                    "engine" -> this@CarKcdFragment.engineStartStop()
                    "unlock" -> this@CarKcdFragment.unlockDoor()
                    "window_up" -> this@CarKcdFragment.windowUpPress()
                    "find" -> this@CarKcdFragment.findCarPress()
                    "lock" -> this@CarKcdFragment.lockDoor()
                    "trunk" -> this@CarKcdFragment.trunkPress()
                    "cdoor_l" -> this@CarKcdFragment.leftDoorPress()
                    "cdoor_r" -> this@CarKcdFragment.rightDoorPress()
                    "window_down" -> this@CarKcdFragment.windowDownPress()
                    else -> {}
                }
            }
        })
    }

    override fun layoutId() = R.layout.fragment_car_kcd

    /**
     * 统一更新车辆UI状态（引擎、车锁、电量等）
     */
    override fun applyCarStatus(car: CarStatus) {
        super.applyCarStatus(car)
        // Runs after super so the base class always sees the status, but stops before touching
        // mDatabind when the fragment is not attached.
        if (!isAdded) return
        val isBle = AppStore.getInstance().getCurrentCar().isBleCtrl
        // The raw voltage is divided by 10 as a float before formatting, so 125 becomes "12.5".
        updateVoltage((car.voltage/10f).toString(), true)
        xcRunning=car.washMode
        mDatabind.tvWash.isSelected= xcRunning
        // Engine state is taken from this status only under BLE control; otherwise
        // onCarStateUpdated supplies it.
        if (isBle) {
            mDatabind.tvEngine.isSelected = car.engineOn
            pagerAdapter.setEngineChecked(car.engineOn)
        }
        // A gyMode of 0 selects gy_mode_10; any other value selects gy_mode_11.
        mDatabind.tvGyMode.text=if(car.gyMode==0) getString(R.string.gy_mode_10) else getString(R.string.gy_mode_11)
        setStatusDrawable(mDatabind.tvGyMode,if (car.gyActive) R.drawable.kcd_gy_sel else R.drawable.kcd_gy_nor,car.gyActive)
        // 只有在ble控车下才需要处理
        if (isBle) {
            pagerAdapter.setLockChecked(car.locked)
            updateEngineState(car.engineOn)
        }

        // 有连接数时显示连接数
        val num = car.connectCount
        // The count shows only when the BLE-connected LiveData holds true (null counts as not
        // connected), gyMode is non-zero and the count is above 0; a count of 0 hides it.
        if(AppStore.getInstance().getBleConnected().value == true && car.gyMode!=0&& num>0){
            mDatabind.tvConnectCount.text=num.toString()
            mDatabind.tvConnectCount.visibility = View.VISIBLE
        }else{
            mDatabind.tvConnectCount.visibility = View.GONE
        }
    }

    /**
     * 设置Drawable
     */
    fun setStatusDrawable(tv: TextView?, res: Int, checked: Boolean) {
        // The drawable goes above the text; with a null tv nothing is set.
        val drawable = ResourcesCompat.getDrawable(resources, res, null)
        tv?.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        tv?.isSelected = checked
    }

    /**
     * 隐藏电压显示
     */
    override fun onExtraCarUpdate() {
        // updateVoltage can show these views again when it gets a non-zero voltage.
        mDatabind.tvDy.visibility = View.GONE
        mDatabind.tvDyLine.visibility = View.GONE
    }

    /**
     * 设置发动机状态
     */
    fun updateEngineState(isEngineOn: Boolean) {
        // The binding types ivEngine as nullable, so the safe call skips it when it is absent.
        mDatabind.ivEngine?.isSelected = isEngineOn
        mDatabind.tvEngine.setText(if (isEngineOn) R.string.engine_on else R.string.engine_off)
        pagerAdapter.setEngineChecked(isEngineOn)
    }

    /**
     * 网络推送车辆信息
     */
    override fun onCarStateUpdated(state: CarStateBean) {
        // Returns early for BLE-controlled cars, so pushed network state never overwrites the
        // BLE-reported engine and lock state.
        if (!isAdded || AppStore.getInstance().getCurrentCar().isBleCtrl) return
        val online = state.isOnline
        if (online)
            showTopTipNormal()
        else showNetTip()

        updateEngineState(state.isEngine)
        mDatabind.tvCtrlNet.isSelected = online
        pagerAdapter.setLockChecked(state.isLock)
        // The pushed voltage string is passed through unchanged, with no division by 10.
        updateVoltage(state.voltage, isBleCtrl = false)
    }

    /**
     * BLE连接状态变化
     */
    override fun onBleConnectionChanged(connected: Boolean) {
        if (!isAdded) return
        // The BLE indicator always follows the connection; the top tip changes only while the
        // current car is under BLE control.
        mDatabind.tvCtrlBle.isSelected = connected
        if (AppStore.getInstance().getCurrentCar().isBleCtrl) {
            if (connected) showTopTipNormal() else showBleTip()
        }
    }

    /**
     * 刷新车辆区域UI(中上部)
     */
    override  fun refreshCarView() {
        val car = AppStore.getInstance().getCurrentCar()
        val isBle = car.isBleCtrl
        // llEngine and llDl are exclusive: exactly one is visible, depending on hasDL.
        mDatabind.llEngine.visibility = if (hasDrivingLicense()) View.GONE else View.VISIBLE
        mDatabind.llDl.visibility = if (hasDrivingLicense()) View.VISIBLE else View.GONE
        // 根据缓存的车型加载车型图片
        val modelUrl = CacheUtil.getCarModel(car.carId)
        // An empty cached model URL falls back to the bundled default car image.
        if(modelUrl.isNotEmpty()){
            AppUtil.loadImage(mDatabind.ivCar,modelUrl)
        }else{
            mDatabind.ivCar.setImageResource(R.drawable.kcd_car_def)
        }

        // Only one control-channel indicator shows, matching the car's control mode.
        mDatabind.tvCtrlNet.visibility = if (isBle)  View.GONE  else View.VISIBLE
        mDatabind.tvCtrlBle.visibility = if (isBle) View.VISIBLE else View.GONE
    }

    override fun refreshCarStatusView() {

    }

    override  fun showPlateNo(plateNo: String) {
        mDatabind.tvPlate.text=plateNo
    }

    /** -------------------------------------------------------- (UI Helpers) ------------------------------------------------------- */
    fun showTopTipNormal() {
        mDatabind.topTip.showNormal()
    }

    /**
     * Reads the current car fresh on every call, so a change of car is seen at once.
     */
    private fun hasDrivingLicense(): Boolean {
        val cmd = AppStore.getInstance().getCurrentCar()
        return cmd.hasDL()
    }

    override fun setBtNfcVisible(visible: Boolean) {
        mDatabind.ivSos.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showHelpTips(titleResId: String, titleResId2: String, contentResId: String) {
        // The parameters are strings despite their names and are passed straight to setTip after
        // the tip is made visible.
        mDatabind.topTip.visibility=View.VISIBLE
        mDatabind.topTip.setTip(titleResId,titleResId2,contentResId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setupViews()
        mDatabind.viewPager.adapter = pagerAdapter
        // 显示版本号
        mDatabind.tvVersion.text = "V:" + AppUtils.getAppVersionName() + ":" + AppUtils.getAppVersionCode()
        mDatabind.tvPlate.setOnClickListener {
            ActivityUtils.startActivity(
                CarListActivity::class.java
            )
        }
        mDatabind.tvCtrlNet.setOnClickListener {
            ActivityUtils.startActivity(ControlSwitchActivity::class.java)
        }
        mDatabind.tvCtrlBle.setOnClickListener {
            ActivityUtils.startActivity(ControlSwitchActivity::class.java)
        }
        mDatabind.tvGyMode.setOnClickListener {
            BTGySwitchActivity.start(getCarMode())
        }

        // tvEngine calls requestBlePermissions and ivSos calls requestBlePermission; these are two
        // separate methods.
        mDatabind.tvEngine.setOnClickListener { requestBlePermissions() }
        mDatabind.tvShare.setOnClickListener {
            // 授权车辆不能再分享
            val car = AppStore.getInstance().getCurrentCar()
            // Only a value of exactly 1 blocks sharing and shows a toast; any other value opens
            // the share screen.
            if (car.isAuthorizeCar == 1) {
                ToastUtils.showLong(R.string.ower_can_operate)//通知车主操作
                return@setOnClickListener
            }
            ShareCar51Activity.start(car)
        }

        mDatabind.ivSos.setOnClickListener { requestBlePermission() }
        mDatabind.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // The indicator alternates by page parity: pages 0 and 2 use kcd_p1, pages 1 and 3
                // use kcd_p2.
                mDatabind.ivIndicator.setImageResource(if (position % 2 == 0) R.drawable.kcd_p1 else R.drawable.kcd_p2)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        mDatabind.tvWash.setOnClickListener {
            // Wash commands need a connected BLE device; each path asks for confirmation first,
            // and xcRunning decides which command string is sent.
            if (BleConnector.getInstance().isDeviceConnected()) {
                if (xcRunning)
                    showMessage(
                        getString(R.string.hint_close_xc),
                        positiveButtonText = getString(R.string.confirm),
                        positiveAction = {
                            BleConnector.getInstance().sendCommand("2440010024")
                        },
                        negativeButtonText = getString(R.string.cancel),
                        negativeAction = {}
                    )
                else
                    showMessage(
                        getString(R.string.hint_wash_model),
                        positiveButtonText = getString(R.string.confirm),
                        positiveAction = {
                            BleConnector.getInstance().sendCommand("2440010124")
                        },
                        negativeButtonText = getString(R.string.cancel),
                        negativeAction = {}
                    )
            } else {
                ToastUtils.showShort(R.string.ble_no_connect)
            }
        }


        // Fades the car image in over 1000 ms each time the view is initialised.
        val start = AlphaAnimation(0f, 1f)
        start.duration = 1000
        mDatabind.ivCar.startAnimation(start)
        // area为1时隐藏分享入口
        mDatabind.ivShare.visibility = if (CacheUtil.area == 1) View.GONE else View.VISIBLE
        mDatabind.tvShare.visibility =  if (CacheUtil.area == 1) View.GONE else View.VISIBLE
    }

    /**
     * Counts down the taps still needed on logEntry to open the log panel.
     */
    private var logTapCount = 10

    private fun refreshLogVisibility() {
        // Copies the cached log flag into the base class, then shows or hides rlLog from
        // isLogEnabled.
        setLogEnabled(CacheUtil.log)
        mDatabind.rlLog.visibility = if (isLogEnabled()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The close button clears the cached flag and runs this method again, which hides the
        // panel.
        mDatabind.tvCloseLog.setOnClickListener {
            CacheUtil.log = false
            refreshLogVisibility()
        }
    }

    /**
     * 设置电量UI
     */
    private fun updateVoltage(js: String,isBleCtrl:Boolean) {
        //设置进度
        val score = GpaScoreConverter.gpaToScore(js)
        // The score comes from GpaScoreConverter and drives both the bar and the label.
        mDatabind.pbPower.progress = score
        // Produces text like "<power> 80%   12.5V".
        mDatabind.tvPower.text =
            getString(R.string.power) + " " + score + "%" + "   " + js + "V"
        //设置进度条颜色
        mDatabind.tvPower.isSelected = score <= 20

        // 20 is the threshold: a score of 20 gives red and a selected label, 21 gives green.
        mDatabind.pbPower.progressDrawable =
            resources.getDrawable(if (score > 20) R.drawable.progress_green else R.drawable.progress_red,null);//进度条颜色
       // Only the exact strings "", "0" and "0.0" hide the voltage row.
       if (js.isEmpty() || js == "0" || js == "0.0") {

            mDatabind.tvDyLine.visibility = View.GONE
            mDatabind.tvDy.visibility = View.GONE
        } else {
            mDatabind.tvDyLine.visibility = View.VISIBLE
            mDatabind.tvDy.visibility = View.VISIBLE
            mDatabind.tvDy.text = js + "V"
            // 低电状态提示必须有续航资质
            if(hasDrivingLicense()&&score <= 20)showLowPowerDialogOnce()

        }

    }



    private fun setupViews() {
        // The log list uses the shared log adapter from getLogAdapter with a vertical linear
        // layout.
        mDatabind.rvLog.setup(LinearLayoutManager(context), getLogAdapter(), false)
        // Clearing replaces the adapter data with a new empty list.
        mDatabind.tvClearLog.setOnClickListener { getLogAdapter().setList(ArrayList()) }
        mDatabind.tvShareLog.setOnClickListener {
            // Joins the log entries one per line; when there are no entries a toast is shown
            // instead of the share intent.
            val sb = StringBuilder()
            getLogAdapter().data.forEach {
                sb.append(it).append("\n")
            }
            if (sb.isNotEmpty()) {
                ActivityUtils.startActivity(IntentUtils.getShareTextIntent(sb.toString()))
            } else {
                ToastUtils.showShort("没有日志可分享")
            }
        }
        mDatabind.tvCloseLog.setOnClickListener {
            CacheUtil.log = false
            refreshLogVisibility()
        }
        // 连续点击10次打开日志
        mDatabind.logEntry.setOnClickListener {
           // Each tap lowers the count; at 0 it resets to 10, enables logging and refreshes the
           // panel, so ten taps are needed again next time.
           logTapCount--
            if (logTapCount == 0) {
                logTapCount = 10
                CacheUtil.log = true
                refreshLogVisibility()
            }

        }
        // Sets the panel's first visibility from the cached log flag.
        refreshLogVisibility()
    }

}
