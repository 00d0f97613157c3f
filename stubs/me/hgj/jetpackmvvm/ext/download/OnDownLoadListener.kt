// Stand-in for JetpackMvvm's download listener (me.hgj.jetpackmvvm.ext.download, not served).
package me.hgj.jetpackmvvm.ext.download

interface OnDownLoadListener {
    fun onDownLoadPrepare(key: String)
    fun onDownLoadError(key: String, throwable: Throwable)
    fun onDownLoadSuccess(key: String, path: String, size: Long)
    fun onDownLoadPause(key: String)
    /** progress in percent, speed in bytes per second, done when the whole file is written. */
    fun onUpdate(key: String, progress: Int, speed: Long, total: Long, done: Boolean)
}
