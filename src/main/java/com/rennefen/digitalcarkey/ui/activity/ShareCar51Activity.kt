/*
 * Lets the user create, share and cancel a time-limited share of one car. Launcher.start puts the
 * car in the app-wide view model, and initView reads it back and asks for the car's share list.
 * The list, create and cancel observers then switch the screen between generate mode and
 * existing-share mode through updateViewState. The generating and shareRecord fields decide what
 * the confirm button does and what shareMiniProgram sends. A successful create goes straight to
 * the WeChat mini-program share, and a successful cancel reloads the list.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.bean.JCBean
import com.rennefen.digitalcarkey.databinding.ActivityShareList51Binding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.state.ShareListViewModel
import helper.DialogHelper
import unnamed.CacheUtil
import java.util.UUID

class ShareCar51Activity : BaseActivity<ShareListViewModel, ActivityShareList51Binding>() {

    var shareRecord : JCBean?=null
    var car  : CarBean ?= null
    /**
     * True while no share record is shown. The confirm button then creates a share instead of
     * cancelling one.
     */
    var generating : Boolean = true
    private val requestViewModel : RequestCarViewModel by viewModels()
    /**
     * Query string from the last shareMiniProgram call. It stays empty until a share has been
     * built.
     */
    var sharePath:String = ""
    // taps on the end time left before the debug parameters are shared as text
    var debugTapCount : Int = 10

    /**
     * Switches the screen between two layouts. With isGen true the date picker and hint show; with
     * false the title, end time and share button show.
     */
    fun updateViewState(isGen : Boolean) {
        generating = isGen

        mDatabind.zlTime.visibility = if(isGen) View.VISIBLE else View.GONE
        mDatabind.tvHint.visibility = if(isGen) View.VISIBLE else View.GONE

        mDatabind.tvTitle.visibility = if(!isGen) View.VISIBLE else View.GONE
        mDatabind.tvTime.visibility = if(!isGen) View.VISIBLE else View.GONE

        mDatabind.btnConfirm.text = getString(if(isGen) R.string.jc_gen_key else R.string.jc_cancel)
        mDatabind.btnShare.visibility = if(!isGen) View.VISIBLE else View.GONE

        // The end time is set only when a record is loaded. If shareRecord is null here, tvTime
        // keeps whatever text it had.
        if(!isGen) {
            shareRecord?.let {
                mDatabind.tvTime.text = it.endTime
            }
        }

        // The listener is replaced on every call, but the counter is a field, so taps add up
        // across mode changes. From 10, the tenth tap brings it to 0 and opens the share intent,
        // and each later tap opens it again.
        mDatabind.tvTime.setOnClickListener {
            if(--debugTapCount <= 0) {
                ActivityUtils.startActivity(IntentUtils.getShareTextIntent(
                    "调试参数:"+sharePath))
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.jc_title)) {
            finish()
        }

        // Starts in generate mode until the share list result arrives.
        updateViewState(true)

        // Launcher.start sets this value. If it is null, no list is requested and generateKey and
        // shareMiniProgram do nothing.
        car = AppStore.appViewModel().selectedCarData().value
        addLoadingObserve(requestViewModel)

        car?.let {
            requestViewModel.getShareList(it.carId)
        }

        mDatabind.btnConfirm.setOnClickListener {
            if(generating) {
                generateKey()
            }else{
                showCancelDialog()
            }
        }

        mDatabind.btnShare.setOnClickListener {
            shareMiniProgram()
        }
    }

    fun generateKey() {
        car?.let {
            // The share starts now and ends at the date picked in zlTime.
            requestViewModel.createShare(it.carId, TimeUtils.getNowString(),mDatabind.zlTime.date)
        }
    }

    fun showCancelDialog() {

        DialogHelper.showMessage(this,
            getString(R.string.jc_cancel_hint),
            positiveButtonText = getString(R.string.confirm),
            positiveAction = {
               shareRecord?.let {
                   // Does nothing if no share record has been loaded.
                   requestViewModel.cancelShare(it.shareId)
               }
            },
            negativeButtonText = getString(R.string.cancel),
            negativeAction = {
            }
        )

    }

    override fun createObserver() {
        requestViewModel.shareListResult().observe(this) {
            if (it == null) return@observe
            if(it.isSuccess) {
                val list = it.data
                if (!list.isNullOrEmpty()) {
                    // Only the first record of the list is used.
                    shareRecord = list[0]
                    updateViewState(false)
                } else {
                    updateViewState(true)
                }
            }else{
                // A failed list request silently falls back to generate mode.
                updateViewState(true)
            }
        }

        requestViewModel.createShareResult().observe(this) {
            if (it == null) return@observe
            if(it.isSuccess) {
                shareRecord = it.data
                updateViewState(false)
                // Sharing starts on its own once the new record is stored.
                shareMiniProgram()
            }else {
                DialogHelper.showMessage(this, it.errorMsg)
            }
        }

        requestViewModel.cancelShareResult().observe(this) {
            if (it == null) return@observe
            if(it.isSuccess) {
               car?.let {
                   // After a cancel the list is fetched again rather than cleared locally, so the
                   // screen follows the server's result.
                   requestViewModel.getShareList(it.carId)
               }
            }else {
                DialogHelper.showMessage(this, it.errorMsg)
            }
        }
    }

    fun shareMiniProgram() {
        car?.let { car ->

            shareRecord?.let { record ->

                val shareId = record.shareId
                val carId = car.carId
                AppConfig.prepare()
                val expireTime = record.endTime
                // Random nonce of 32 hex characters.
                val noncestr = UUID.randomUUID().toString().replace("-","")
                // Unix time in seconds.
                val timestamp = System.currentTimeMillis()/1000
                // The signed text joins shareId, nonce, timestamp and carId with '&' in that
                // order.
                val signature = AppUtil.sign(shareId+"&"+noncestr+"&"+timestamp+"&"+carId)

                val umWeb =
                    UMMin("http://www.qq.com")
                umWeb.setThumb(
                UMImage(this@ShareCar51Activity,
               R.drawable.wx_shage_icon))

                umWeb.title = getString(R.string.jc_wx_share) + "["+car.plateNo+"]" +
                        "("+getString(R.string.jc_end_time)+":" + expireTime +")"
                var shareWeb = getString(R.string.jc_wx_share)
                umWeb.description = shareWeb +getString(R.string.app_name)

                // For example, carId=7 gives
                // "carId=7&expireTime=<endTime>&noncestr=<nonce>&…&area=<area>". Values are joined
                // as they are.
                var path = "carId=" + carId +
                        "&expireTime=" + expireTime +
                        "&noncestr=" + noncestr +
                        "&timestamp=" + timestamp +
                        "&signature=" + signature+
                        "&shareId=" + shareId+
                        "&appname=" + getString(R.string.app_name)+
                        "&area=" + CacheUtil.getArea()

                umWeb.path = "/pages/car/car?"+path
                // Kept so the debug tap on the end time can share it.
                sharePath = path

                LogUtils.e("path:"+umWeb.path)

                umWeb.userName = getString(R.string.wx_share_id) //固定源始账号

                ShareAction(this@ShareCar51Activity)
                    .withMedia(umWeb)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(object: UMShareListener{
                        override fun onStart(media: SHARE_MEDIA) {
                        }

                        override fun onResult(media: SHARE_MEDIA) {
                        }

                        // Only errors reach the user; start, result and cancel callbacks do
                        // nothing.
                        override fun onError(media: SHARE_MEDIA, t: Throwable) {
                            DialogHelper.showMessage(this@ShareCar51Activity,
                                getString(R.string.share_fail) +t.message)
                        }

                        override fun onCancel(media: SHARE_MEDIA) {

                        }

                    })
                    .share();
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_share_list51


    /**
     * Passes the car through the shared app view model instead of intent extras.
     */
    companion object Launcher {
        fun start(car: CarBean) {
            AppStore.appViewModel().selectedCarData().value = car

            ActivityUtils.startActivity(ShareCar51Activity::class.java)
        }
    }

}
