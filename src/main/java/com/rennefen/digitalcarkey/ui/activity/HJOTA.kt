package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ActivityUtils
import com.rennefen.digitalcarkey.R

/**
 * The firmware-update screen for keys with upgradeMode 3: NrfOTA's screen (version list, local
 * file, download and update), titled "H" where NrfOTA's is "N".
 */
class HJOTA : NrfOTA() {
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.ota) + "H"
    }

    companion object {
        fun startHjOta() {
            ActivityUtils.startActivity(HJOTA::class.java)
        }
    }
}
