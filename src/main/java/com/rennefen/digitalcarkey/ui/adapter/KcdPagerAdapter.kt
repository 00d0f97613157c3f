/*
 * Supplies a fixed two-page control pager for car actions. Even positions inflate kcd_ctrl_1 with
 * lock, unlock, find and trunk buttons, and odd positions inflate kcd_ctrl_2 with door, window and
 * engine buttons. Each button passes a fixed action string through sendAction to the
 * KcdActionListener given to setActionListener. The button fields hold the buttons of the most
 * recently inflated page, so setEngineChecked and setLockChecked can update them from outside.
 */
package com.rennefen.digitalcarkey.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.weight.ZLBtnIcon
import com.rennefen.digitalcarkey.data.model.bean.KcdActionListener
import me.hgj.jetpackmvvm.base.getAppContext

class KcdPagerAdapter : PagerAdapter() {

    /**
     * Null until the page that holds them is instantiated; because of the safe calls, the
     * set…Checked methods do nothing before that.
     */
    var btnLock: ZLBtnIcon? = null
    var btnUnlock: ZLBtnIcon? = null
    var btnFind: ZLBtnIcon? = null
    var btnTrunk: ZLBtnIcon? = null

    var btnCdoorLeft: ZLBtnIcon? = null
    var btnCdoorRight: ZLBtnIcon? = null
    var btnWindowUp: ZLBtnIcon? = null
    var btnWindowDown: ZLBtnIcon? = null
    var btnEngine: ZLBtnIcon? = null

    /**
     * Null until setActionListener is called, so button taps before that are dropped.
     */
    private var actionListener: KcdActionListener? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View
        if (position % 2 == 0) {
            // Inflated with the application context from getAppContext and no parent, then
            // attached to the container by addView below.
            view = View.inflate(getAppContext(), R.layout.kcd_ctrl_1, null)
            btnLock = view.findViewById(R.id.btn_lock)
            btnUnlock = view.findViewById(R.id.btn_unlock)
            btnFind = view.findViewById(R.id.btn_find)
            btnTrunk = view.findViewById(R.id.btn_trunk)

            btnLock?.setOnClickListener {
                sendAction("lock")
            }

            btnUnlock?.setOnClickListener {
                sendAction("unlock")
            }

            btnTrunk?.setOnClickListener {
                sendAction("trunk")
            }

            btnFind?.setOnClickListener {
                sendAction("find")
            }
        } else {
            view =  View.inflate(getAppContext(), R.layout.kcd_ctrl_2, null)
            btnCdoorLeft = view.findViewById(R.id.btn_cdoor_l)
            btnCdoorRight = view.findViewById(R.id.btn_cdoor_r)
            btnWindowUp = view.findViewById(R.id.btn_window_up)
            btnWindowDown = view.findViewById(R.id.btn_window_down)
            btnEngine = view.findViewById(R.id.btn_engine)

            btnCdoorLeft?.setOnClickListener {
                sendAction("cdoor_l")
            }
            btnCdoorRight?.setOnClickListener {
                sendAction("cdoor_r")
            }
            btnWindowUp?.setOnClickListener {
                sendAction("window_up")
            }
            btnWindowDown?.setOnClickListener {
                sendAction("window_down")
            }
            btnEngine?.setOnClickListener {
                sendAction("engine")
            }
        }
        container.addView(view)
        // The view itself is the page key, which isViewFromObject matches by equality.
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * When checked, the engine button's pre resource switches to kcd_stop_pre; otherwise it is
     * kcd_start_pre.
     */
    fun setEngineChecked(checked: Boolean) {
        btnEngine?.setChecked(checked)
        btnEngine?.setPreRes(if (checked) R.drawable.kcd_stop_pre else R.drawable.kcd_start_pre)
    }

    /**
     * Lock and unlock always get opposite checked states.
     */
    fun setLockChecked(checked: Boolean) {
        btnLock?.setChecked(checked)
        btnUnlock?.setChecked(!checked)
    }

    fun sendAction(action: String) {
        actionListener?.onAction(action)
    }

    fun setActionListener(actionListener: KcdActionListener) {
        this.actionListener = actionListener
    }
}
