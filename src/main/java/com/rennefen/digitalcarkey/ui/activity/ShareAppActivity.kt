/*
 * Shows a QR code for the update URL taken from resources and lets the user share that URL as
 * text. initView builds a square QR bitmap with the HMS scan kit and sets it on the image view.
 * The share row sends a text intent made of the title, the app name in brackets, a browser hint
 * and the URL. Both steps are skipped when the URL string is empty.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.IntentUtils
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanBase
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityShareAppBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel

class ShareAppActivity : BaseActivity<RequestCarViewModel, ActivityShareAppBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.share_app_title)) { finish() }
        val url: String = getString(R.string.update_url)
        if (url.isNotEmpty()) {
            try {
                val width = ConvertUtils.dp2px(200f)
                // Width and height are equal, so the 200 dp code stays square.
                val height = width
                val imgBitmap = ScanUtil.buildBitmap(
                    url,
                    HmsScanBase.QRCODE_SCAN_TYPE,
                    width,
                    height,
                    null
                )
                mDatabind.ivQrqd.setImageBitmap(imgBitmap)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        mDatabind.lShareApp.setOnClickListener {
            val appName = getString(R.string.app_name)
            if (url.isNotEmpty()) {
                ActivityUtils.startActivity(
                    IntentUtils.getShareTextIntent(
                        getString(R.string.share_app_title) +
                            "[" + appName + "]," + getString(R.string.open_in_browser) + " " + url
                    )
                )
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_share_app
}
