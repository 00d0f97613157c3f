// Stand-in for JetpackMvvm's log helpers (me.hgj.jetpackmvvm.ext.util, not served): logging switched by
// jetpackMvvmLog.
package me.hgj.jetpackmvvm.ext.util

import android.util.Log

var jetpackMvvmLog = true

fun String.logd(tag: String = "JetpackMvvm") {
    if (jetpackMvvmLog) Log.d(tag, this)
}

fun String.loge(tag: String = "JetpackMvvm") {
    if (jetpackMvvmLog) Log.e(tag, this)
}
