package h

import android.app.ActivityManager
import android.content.Context
import me.hgj.jetpackmvvm.base.appContext

/** The name of the app process with this pid, or null if it is not running. */
fun getProcessNameByPid(pid: Int): String? {
    val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
}
