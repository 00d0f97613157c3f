/*
 * Runs barcode scanning from whichever activity is on top. requestScanPermissions first checks
 * all-files access, then asks for camera and image-read permissions through PermissionX. When
 * every permission is granted, it launches the HMS scan screen with SCAN_REQUEST_CODE. The
 * caller's onActivityResult passes the result to parseScanResult to get the scanned text.
 * startScan and parseResult are plain aliases of these two entry points, and no state is kept
 * between calls apart from the constant request code.
 */
package com.rennefen.digitalcarkey.app.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.rennefen.digitalcarkey.R

abstract class ScanHelper {
    companion object {
        /**
         * Request code given to ScanUtil.startScan, which the receiving activity sees again in
         * onActivityResult.
         */
        val SCAN_REQUEST_CODE = 1000
        /**
         * Returns the scan's original text. It returns an empty string when the scan is cancelled,
         * data is missing, the result is null or empty, or reading the extra throws, so callers
         * only need an isEmpty check.
         */
        fun parseScanResult(requestCode: Int, resultCode: Int, data: Intent?): String {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    val hmsScan: HmsScan? = data.getParcelableExtra(ScanUtil.RESULT)
                    val scanResult = hmsScan?.originalValue ?: ""
                    if (scanResult.isNotEmpty()) {
                        return scanResult
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return ""
        }

        fun startScan() = requestScanPermissions()
        fun parseResult(requestCode: Int, resultCode: Int, data: Intent?) = parseScanResult(requestCode, resultCode, data)

        /**
         * 华为 权限申请
         */
        fun requestScanPermissions() {
            // Only a FragmentActivity on top can host the PermissionX request; with any other top
            // activity the call does nothing.
            val activity = ActivityUtils.getTopActivity()
            if (activity is FragmentActivity) {
                // On Android 13 and above without all-files access, the user is sent to this
                // package's settings page and the method returns without scanning, so the scan has
                // to be started again later.
                if (SDK_INT >= Build.VERSION_CODES.TIRAMISU && !Environment.isExternalStorageManager()) {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.data = Uri.parse("package:${activity.packageName}")
                    ActivityUtils.startActivity(intent)
                    return
                }
                // The camera is always requested; the image permission depends on the version,
                // READ_MEDIA_IMAGES from Android 13 and READ_EXTERNAL_STORAGE before it.
                val permissions = arrayListOf(
                    Manifest.permission.CAMERA,
                    if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Manifest.permission.READ_MEDIA_IMAGES
                    } else {
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                )
                // PermissionX shows the reason dialog for denials it may ask about again and the
                // settings dialog for denials it cannot ask about again. It then reports the final
                // outcome to startScanOnGranted.
                PermissionX.init(activity)
                    .permissions(permissions)
                    .onExplainRequestReason { scope, deniedList ->
                        showPermissionReasonDialog(activity, scope, deniedList)
                    }
                    .onForwardToSettings { scope, deniedList ->
                        showSettingsForwardDialog(activity, scope, deniedList)
                    }
                    .request { allGranted, grantedList, deniedList ->
                        startScanOnGranted(activity, allGranted, grantedList, deniedList)
                    }
            }
        }

        /**
         * Shows the rationale with agree and refuse buttons; agreeing lets PermissionX request the
         * denied permissions once more.
         */
        private fun showPermissionReasonDialog(
            activity: Activity,
            scope: ExplainScope,
            deniedList: List<String>
        ) {
            val message = activity.getString(R.string.hint_permission_avatar)
            val confirm = activity.getString(R.string.agree)
            val cancel = activity.getString(R.string.refuse)
            scope.showRequestReasonDialog(deniedList, message, confirm, cancel)
        }

        /**
         * Offers a single button that opens the app's settings page for permissions that can no
         * longer be requested in-app.
         */
        private fun showSettingsForwardDialog(
            activity: Activity,
            scope: ForwardScope,
            deniedList: List<String>
        ) {
            val message = activity.getString(R.string.hint_permission_open)
            val confirm = activity.getString(R.string.set)
            scope.showForwardToSettingsDialog(deniedList, message, confirm)
        }

        /**
         * Starts the scanner only when every requested permission is granted; with a partial
         * grant, nothing further happens and no message is shown.
         */
        private fun startScanOnGranted(
            activity: Activity,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            if (allGranted) {
                ScanUtil.startScan(
                    activity, SCAN_REQUEST_CODE,
                    HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(
                            8191
                        ).create()
                )
            }
        }
    }
}
