/*
 * A menu of key functions. Each button passes one CMD_TYPE constant to sendCommand, which opens
 * KeyCmdSet51Activity for that function. Nothing is sent to the car from this screen itself.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.data.model.enums.CMD_TYPE
import com.rennefen.digitalcarkey.databinding.ActivityKeyConfig51Binding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

open class KeyConfig51Activity : BaseActivity<BaseViewModel,ActivityKeyConfig51Binding>() {
    override fun layoutId(): Int {
        return R.layout.activity_key_config_51
    }

    /**
     * Only starts KeyCmdSet51Activity through its launcher with the chosen type. Any actual
     * command handling happens on that screen.
     */
    fun sendCommand(cmdType:Int){
        KeyCmdSet51Activity.launcher.start(cmdType)
    }
    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.key_config)){
            finish()
        }
        // Nine buttons map one to one onto CMD_TYPE values. Adding a key function needs a new view
        // in the layout and a matching listener here.
        mDatabind.keyLock.setOnClickListener {
            sendCommand(CMD_TYPE.LOCK)
        }
        mDatabind.keyUnlock.setOnClickListener {
            sendCommand(CMD_TYPE.UNLOCK)
        }
        mDatabind.keyFind.setOnClickListener {
            sendCommand(CMD_TYPE.FOUND)
        }
        mDatabind.keyTrunk.setOnClickListener {
            sendCommand(CMD_TYPE.TRUNK)
        }
        mDatabind.keyStart.setOnClickListener {
            sendCommand(CMD_TYPE.START)
        }
        mDatabind.keyCdoorL.setOnClickListener {
            sendCommand(CMD_TYPE.CDOOR_L)
        }
        mDatabind.keyCdoorR.setOnClickListener {
            sendCommand(CMD_TYPE.CDOOR_R)
        }
        mDatabind.windowUp.setOnClickListener{
            sendCommand(CMD_TYPE.WINDOW_UP)
        }
        mDatabind.windowDown.setOnClickListener {
            sendCommand(CMD_TYPE.WINDOW_DOWN)
        }
    }

}
