// Stand-in for JetpackMvvm's download states (me.hgj.jetpackmvvm.ext.download, not served), and
// downLoadExt, a listener that posts them into a LiveData.
package me.hgj.jetpackmvvm.ext.download

import androidx.lifecycle.MutableLiveData

sealed class DownloadResultState {
    object Pending : DownloadResultState()
    data class Progress(val progress: Int, val speed: Long, val total: Long) : DownloadResultState()
    data class Success(val filePath: String, val totalSize: Long) : DownloadResultState()
    object Pause : DownloadResultState()
    data class Error(val errorMessage: String) : DownloadResultState()
}

fun downLoadExt(state: MutableLiveData<DownloadResultState>) = object : OnDownLoadListener {
    override fun onDownLoadPrepare(key: String) = state.postValue(DownloadResultState.Pending)
    override fun onDownLoadError(key: String, throwable: Throwable) =
        state.postValue(DownloadResultState.Error(throwable.message ?: throwable.toString()))
    override fun onDownLoadSuccess(key: String, path: String, size: Long) = state.postValue(DownloadResultState.Success(path, size))
    override fun onDownLoadPause(key: String) = state.postValue(DownloadResultState.Pause)
    override fun onUpdate(key: String, progress: Int, speed: Long, total: Long, done: Boolean) =
        state.postValue(DownloadResultState.Progress(progress, speed, total))
}
