/*
 * Starts a file download in the view model's coroutine scope; downLoadExt feeds its progress and
 * outcome into the download LiveData, and the tag is passed through to identify the download.
 */
package com.rennefen.digitalcarkey.viewmodel.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.download.DownLoadManager
import me.hgj.jetpackmvvm.ext.download.DownloadResultState
import me.hgj.jetpackmvvm.ext.download.downLoadExt

class DownloadViewModel : BaseViewModel() {

    var download = MutableLiveData<DownloadResultState>()

    fun downloadFile(tag: String, url: String, path: String, name: String) {
        viewModelScope.launch {
            DownLoadManager.downLoad(
                tag, url, path, name, true,
                downLoadExt(download)
            )
        }
    }
}
