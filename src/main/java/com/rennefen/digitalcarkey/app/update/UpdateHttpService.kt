/*
 * Supplies the HTTP layer XUpdate uses for update checks and downloads. asyncGet ignores the given
 * url and params. Instead, on an IO coroutine, it fetches the upgrade list from the app's own
 * service, turns the first entry into a JSON map, and passes that to XUpdate's callback. Downloads
 * go to DownLoadManager, and its listener events are relayed to XUpdate's DownloadCallback.
 * postToastOnMain shows the "no new version" toast on the handler's thread, but only when
 * showToast is set.
 */
package com.rennefen.digitalcarkey.app.update

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import com.xuexiang.xupdate.utils.Md5Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.download.DownLoadManager
import me.hgj.jetpackmvvm.ext.download.OnDownLoadListener
import me.hgj.jetpackmvvm.ext.util.loge
import network.ServiceProvider
import unnamed.CacheUtil
import java.io.File

/**
 * 实现接口获取更新信息
 */
class UpdateHttpService(var showToast: Boolean) : IUpdateHttpService {
    override fun asyncGet(
        url: String,
        params: Map<String, Any>,
        callBack: IUpdateHttpService.Callback
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            // runCatching turns any thrown exception, including the !! on a null response, into
            // callBack.onError.
            runCatching {
                val appVersion = ServiceProvider.service.getUpgradeVersion(AppConfig.appId, 1)!!
                if (appVersion.isSucces) {
                    // This is stored before the result list is checked, so a successful reply with
                    // no entries still resets the one-hour throttle in UpdateChecker.
                    CacheUtil.setCheckVersionTime()
                    if (appVersion.result.isNotEmpty()){
                        // Only the first entry of the result list is used.
                        val data = appVersion.result[0]
                        val map = HashMap<String, Any?>()
                        map["code"] = 0
                        // updateStatus is 2 when the entry is marked as forced, otherwise 1.
                        map["updateStatus"] =  if (data.isForce) 2 else 1
                        map["versionCode"] = data.revision
                        map["modifyContent"] = data.remark
                        map["versionName"] = data.version
                        map["downloadUrl"] = data.url
                        // Divided by 1000, so a size of 2500000 is sent as 2500.
                        map["apkSize"] = data.size / 1000
                        map["apkMd5"] = data.md5sum
                        callBack.onSuccess(Gson().toJson(map))
                        // The JSON is delivered even when the revision is not newer than the
                        // installed version code; in that case the toast is also posted.
                        if (data.revision <= AppUtils.getAppVersionCode()){
                            postToastOnMain()
                        }

                    }else {
                        // An empty list and an unsuccessful reply are both reported as errors
                        // carrying the no-new-version message.
                        callBack.onError(Throwable(Utils.getApp().getString(R.string.no_new_version)))
                        postToastOnMain()
                    }
                }else{
                    callBack.onError(Throwable(Utils.getApp().getString(R.string.no_new_version)))
                    postToastOnMain()
                }
            }.onFailure {
                // Exceptions only reach the callback; no toast is posted for them.
                callBack.onError(it)
            }
        }
    }

    /**
     * Left empty, so a POST request never invokes the callback.
     */
    override fun asyncPost(
        url: String,
        params: Map<String, Any>,
        callBack: IUpdateHttpService.Callback
    ) {

    }

    /**
     * The toast is posted through AppStore's handler rather than shown from the IO coroutine, and
     * the showToast flag is read when the posted block runs.
     */
    private fun postToastOnMain() {
        AppStore.instance.handler.post {
            if (showToast){
                ToastUtils.showLong(Utils.getApp().getString(R.string.no_new_version))
            }
        }
    }

    override fun cancelDownload(url: String) {
        DownLoadManager.cancel(url)
    }

    override fun download(
        url: String,
        path: String,
        fileName: String,
        callback: IUpdateHttpService.DownloadCallback
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            DownLoadManager.downLoad(
                url,
                url,
                path,
                fileName,
                true,
                object : OnDownLoadListener {
                    override fun onDownLoadError(url: String, error: Throwable) {
                        callback.onError(error)
                        LogUtils.e("onDownLoadError:>>>>")
                        error.printStackTrace()
                    }

                    // Pauses are not passed on to XUpdate.
                    override fun onDownLoadPause(url: String) {

                    }

                    override fun onDownLoadPrepare(url: String) {
                        callback.onStart()
                    }

                    override fun onDownLoadSuccess(
                        url: String,
                        s: String,
                        totalSize: Long
                    ) {
                        // s is the finished file's path; its MD5 is computed after onSuccess and
                        // is only logged.
                        callback.onSuccess(File(s))
                        val md5 = Md5Utils.getFileMD5(File(s))

                        md5.loge("MD5")
                    }

                    override fun onUpdate(
                        url: String,
                        pro: Int,
                        speed: Long,
                        totalSize: Long,
                        isCanceled: Boolean
                    ) {
                        // pro is divided by 100f, so a value of 45 is reported as 0.45.
                        callback.onProgress(pro / 100f, totalSize)
                    }
                })
        }
    }
}
