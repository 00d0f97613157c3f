package h

import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper

/** The name of the running process with this pid, or null when it isn't listed. */
fun ContextWrapper.getProcessNameByPid(pid: Int): String? =
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        ?.firstOrNull { it.pid == pid }?.processName
