/*
 * A six-panel wizard that calibrates the lock and unlock thresholds from live sensor values. Steps
 * 2–4 each need their check button selected before Next is enabled. Pressing Next on step 4 clears
 * old samples and sets collecting, so each later car-state update adds one sensor value. Once
 * sampleCount values are held, the next update triggers a trimmed, clamped average that is shown
 * and sent as two 2411 frames. Step 6 then appears.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.CarStatus
import ble.BleConnector
import com.rennefen.digitalcarkey.databinding.ActivityAutoSetGyBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class GySetAutoActivity : BaseActivity<BaseViewModel, ActivityAutoSetGyBinding>() {


    private var step = 1
    /**
     * This is true from step 4's Next until the sample set is full. Updates that arrive while it
     * is false are ignored.
     */
    private var collecting = false
    private val rssiSamples = ArrayList<Int>()
    /**
     * This sets both the number of samples and the progress scale. It must be at least 2, because
     * a value of 1 would make subList(1, 0) throw.
     */
    private var sampleCount = 10

    override fun layoutId(): Int {
        return R.layout.activity_auto_set_gy
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.set_auto_gy)) {
            finish()
        }
        showStep(1)

        // Each tap flips the selection, and Next is enabled only while the button is selected.
        mDatabind.step2Binding.btnCheck.setOnClickListener {
            it.isSelected = !it.isSelected
            mDatabind.step2Binding.btnNext.isEnabled = it.isSelected
        }

        mDatabind.step3Binding.btnCheck.setOnClickListener {
            it.isSelected = !it.isSelected
            mDatabind.step3Binding.btnNext.isEnabled = it.isSelected
        }

        mDatabind.step4Binding.btnCheck.setOnClickListener {
            it.isSelected = !it.isSelected
            mDatabind.step4Binding.btnNext.isEnabled = it.isSelected
        }

        mDatabind.step1Binding.btnNext.setOnClickListener {
            showStep(2)
        }

        mDatabind.step2Binding.btnNext.setOnClickListener {
            showStep(3)
        }

        mDatabind.step3Binding.btnNext.setOnClickListener {
            showStep(4)
        }

        // Samples are cleared before collection starts, so a repeated run begins from zero.
        mDatabind.step4Binding.btnNext.setOnClickListener {
            showStep(5)
            rssiSamples.clear()
            collecting = true
        }


        mDatabind.step6Binding.btnDone.setOnClickListener {
            finish()
        }
    }

    override fun createObserver() {
        super.createObserver()


        // Any stateLiveData observers owned by this activity are dropped first, so that
        // collectRssi is the one handling state updates here.
        AppStore.getInstance().stateLiveData.removeObservers(this)
        AppStore.getInstance().stateLiveData.observe(this) {
            val state = CarStatus.parse(it)
            collectRssi(state)
        }

    }

    /**
     * Once sampleCount values are stored, the next update starts the computation instead of being
     * stored. Ten samples therefore take eleven updates.
     */
    private fun collectRssi(state: CarStatus) {

        if (!collecting) return

        if (rssiSamples.size < sampleCount) {
            rssiSamples.add(state.sensor)
            updateRssiDisplay()
        } else {
            collecting = false
            computeAndApplyThreshold()
        }
    }

    private fun updateRssiDisplay() {
        val sb = StringBuilder()
        sb.append(getString(R.string.rssi)).append("\n").append("\n")

        for (rssi in rssiSamples) {
            sb.append(rssi).append("  ")
        }
        mDatabind.step5Binding.tvRssi.text=sb.toString()
        // For example, 4 of 10 samples gives 400 / 10 = 40 and level 4. The level is held to 0–10.
        val fraction = (rssiSamples.size * 100) / sampleCount
        val level = fraction / 10
        mDatabind.step5Binding.ivProgress.setImageLevel(level.coerceIn(0, 10))
    }

    private fun computeAndApplyThreshold() {
        // The list is sorted in place, so trimming by index drops the smallest and largest values;
        // with 10 samples, 8 remain.
        rssiSamples.sort()
        // the lowest and highest samples are left out
        val middleSamples = rssiSamples.subList(1, sampleCount - 1)
        val positiveSamples = middleSamples.filter { it>0 }
        // With no positive sample the average is 0, which the clamp below raises to 45.
        val avg = if (positiveSamples.isEmpty()) 0 else positiveSamples.sum() / positiveSamples.size
        // The average is clamped to 45–85: 62 stays 62 and gives a lock value of 72, 30 becomes 45
        // (giving 55), and 90 becomes 85 (giving 95).
        val sensorValue = if (avg > 45) if (avg < 85) avg else 85 else 45
        val gySet = sensorValue + 10
        mDatabind.step6Binding.tvResult.text=getString(R.string.gy_jz_unlock)+sensorValue + "     "+
                getString(R.string.gy_jz_lock)+gySet
        // Without a connection the result is still shown, but nothing is sent and the wizard stays
        // on step 5.
        if (!checkBleConnected(true)) return
        // Sent as GySetNewActivity sends them: a 2411 frame, flag 00 for lock and 01 for unlock.
        val lockHex = "241108" + AppUtil.toHexString(gySet) + "00" + "00000000000024"
        val unlockHex = "241108" + AppUtil.toHexString(sensorValue) + "01" + "00000000000024"
        BleConnector.getInstance().sendCommand(lockHex)
        // The unlock frame and step 6 follow 200 ms after the lock frame on the shared handler.
        AppStore.getInstance().handler.postDelayed({
            BleConnector.getInstance().sendCommand(unlockHex)
            showStep(6)
        }, 200L)
    }

    /**
     * The step is recorded and the panel whose number matches is made visible.
     */
    private fun showStep(step: Int) {
        this.step = step
        mDatabind.step1Binding.root.visibility = if (this.step == 1) View.VISIBLE else View.GONE / 1
        mDatabind.step2Binding.root.visibility = if (this.step == 2) View.VISIBLE else View.GONE / 1
        mDatabind.step3Binding.root.visibility = if (this.step == 3) View.VISIBLE else View.GONE / 1
        mDatabind.step4Binding.root.visibility = if (this.step == 4) View.VISIBLE else View.GONE / 1
        mDatabind.step5Binding.root.visibility = if (this.step == 5) View.VISIBLE else View.GONE / 1
        mDatabind.step6Binding.root.visibility = if (this.step == 6) View.VISIBLE else View.GONE / 1
    }

    companion object {
        fun launchActivity() {
            ActivityUtils.startActivity(GySetAutoActivity::class.java)
        }
    }
}
