/*
 * Runs a CountDownTimer of the given length and passes each tick to one listener as (false, whole
 * seconds left). Finishing and cancel both report (true, 0), and start can be called again to
 * restart the count.
 */
package com.rennefen.digitalcarkey.app.util

import android.os.CountDownTimer

/** The captcha button's 60 s wait: reports (enabled, seconds left) every second, then (true, 0). */
class CountDownUtil(private val seconds: Int = 60) {
    fun interface OnCountDownListener {
        fun onCountDown(enable: Boolean, second: Int)
    }

    private var listener: OnCountDownListener? = null
    private var timer: CountDownTimer? = null

    fun setOnCountDownListener(listener: OnCountDownListener): CountDownUtil {
        this.listener = listener
        return this
    }

    fun start() {
        // Cancels a running count first, so a second start restarts the count instead of running
        // two timers.
        timer?.cancel()
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(left: Long) {
                // Rounds the milliseconds left up to whole seconds: 59 400 ms reports 60, and 400
                // ms reports 1.
                listener?.onCountDown(false, ((left + 999) / 1000).toInt())
            }

            override fun onFinish() {
                listener?.onCountDown(true, 0)
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
        listener?.onCountDown(true, 0)
    }
}
