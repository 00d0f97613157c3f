// Stand-in for XUpdate (com.xuexiang.xupdate, not served): asks the app's IUpdateHttpService for the
// update information (JSON: code, updateStatus 0 none / 1 update / 2 forced, versionCode, versionName,
// modifyContent, downloadUrl, apkSize in KB, apkMd5); when it names a newer version code than the
// installed one, offers it in a dialog on the current activity, downloads it through the same service,
// checks its MD5 and hands the APK to the package installer.
package com.xuexiang.xupdate

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import com.xuexiang.xupdate.utils.Md5Utils
import java.io.File
import java.lang.ref.WeakReference
import org.json.JSONObject

class XUpdate private constructor() {
    private var resumed: WeakReference<Activity>? = null
    internal val topActivity: Activity? get() = resumed?.get()

    fun init(application: Application) = application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) { resumed = WeakReference(activity) }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) { if (resumed?.get() === activity) resumed = null }
    })

    companion object {
        private val instance = XUpdate()
        @JvmStatic fun get() = instance
        @JvmStatic fun newBuild(context: Context, url: String) = UpdateBuilder(context, url)
    }
}

class UpdateBuilder(private val context: Context, private val url: String) {
    private var isGet = true
    private var service: IUpdateHttpService? = null
    private val main = Handler(Looper.getMainLooper())

    fun isGet(get: Boolean) = apply { isGet = get }

    fun updateHttpService(service: IUpdateHttpService) = apply { this.service = service }

    fun update() {
        // With no service on the builder, update() does nothing, unlike real XUpdate, which falls
        // back to the service set by XUpdate.get().setIUpdateHttpService.
        val svc = service ?: return
        val callback = object : IUpdateHttpService.Callback {
            override fun onSuccess(result: String) { main.post { offer(svc, JSONObject(result)) } }
            // A failed check is dropped here; real XUpdate passes it to its update-failure
            // listener.
            override fun onError(error: Throwable) {}
        }
        if (isGet) svc.asyncGet(url, emptyMap(), callback) else svc.asyncPost(url, emptyMap(), callback)
    }

    @Suppress("DEPRECATION")
    private fun offer(svc: IUpdateHttpService, info: JSONObject) {
        val status = info.optInt("updateStatus")
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        if (info.optInt("code") != 0 || status == 0 || info.optInt("versionCode") <= installed) return
        val activity = XUpdate.get().topActivity ?: return
        val downloadUrl = info.optString("downloadUrl")
        val message = "${info.optString("versionName")} (${info.optLong("apkSize")} KB)\n\n${info.optString("modifyContent")}"
        AlertDialog.Builder(activity).setTitle("New version").setMessage(message).setCancelable(status != 2)
            .setPositiveButton("Update") { _, _ -> download(svc, activity, downloadUrl, info.optString("apkMd5")) }
            .apply { if (status != 2) setNegativeButton("Cancel", null) }
            .show()
    }

    private fun download(svc: IUpdateHttpService, activity: Activity, downloadUrl: String, md5: String) {
        val progress = AlertDialog.Builder(activity).setTitle("Downloading").setMessage("0%").setCancelable(false)
            .setNegativeButton("Cancel") { _, _ -> svc.cancelDownload(downloadUrl) }.show()
        val dir = File(context.externalCacheDir ?: context.cacheDir, "xupdate").path
        val name = Uri.parse(downloadUrl).lastPathSegment?.takeIf { it.endsWith(".apk") } ?: "update.apk"
        svc.download(downloadUrl, dir, name, object : IUpdateHttpService.DownloadCallback {
            override fun onStart() {}
            override fun onProgress(progress: Float, total: Long) { main.post { progressMessage(progress) } }
            private fun progressMessage(p: Float) = progress.setMessage("${(p * 100).toInt()}%")
            override fun onSuccess(file: File) = main.post {
                progress.dismiss()
                if (md5.isNotEmpty() && !md5.equals(Md5Utils.getFileMD5(file), ignoreCase = true)) {
                    AlertDialog.Builder(activity).setMessage("Package check failed").setPositiveButton("OK", null).show()
                } else {
                    install(file)
                }
            }.let {}
            override fun onError(throwable: Throwable) = main.post {
                progress.dismiss()
                AlertDialog.Builder(activity).setMessage("Download failed: ${throwable.message}").setPositiveButton("OK", null).show()
            }.let {}
        })
    }

    private fun install(file: File) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        runCatching { context.startActivity(intent) }.onFailure { it.printStackTrace() }
    }
}
