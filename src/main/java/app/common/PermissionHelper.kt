/*
 * Asks for fine and coarse location through PermissionX on whatever activity is currently on top.
 * The outcome reaches the callback in a fixed order: onGranted when both permissions are granted,
 * otherwise onDenied, and after either one, onFinished.
 */
package app.common

import android.Manifest
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.permissionx.guolindev.PermissionX
import com.rennefen.digitalcarkey.R

/** Runtime permission requests on the top activity, through PermissionX. */
object PermissionHelper {
    interface PermissionCallback {
        fun onGranted(granted: List<String>)
        fun onDenied(deniedForever: List<String>, denied: List<String>)
        fun onFinished()
    }

    /** Asks for location, explaining why with [reason]; a denial the user may not be asked again for counts as forever. */
    fun requestLocationPermission(@StringRes reason: Int, callback: PermissionCallback) {
        // A top activity that is not a FragmentActivity, or none at all, makes this cast throw.
        val act = ActivityUtils.getTopActivity() as FragmentActivity
        PermissionX.init(act)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, act.getString(reason), act.getString(R.string.agree), act.getString(R.string.refuse))
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    callback.onGranted(grantedList)
                } else {
                    // A permission whose rationale would no longer be shown counts as forever;
                    // e.g. if both are denied and only coarse still shows a rationale, forever is
                    // [fine] and denied is [coarse].
                    val (forever, denied) = deniedList.partition { !ActivityCompat.shouldShowRequestPermissionRationale(act, it) }
                    callback.onDenied(forever, denied)
                }
                callback.onFinished()
            }
    }
}
