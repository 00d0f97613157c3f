// Stand-in for JetpackMvvm's DownLoadManager (me.hgj.jetpackmvvm.ext.download, not served): downloads a
// file with OkHttp into path/name, reporting progress; cancel(key) stops it (reported as a pause).
package me.hgj.jetpackmvvm.ext.download

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

object DownLoadManager {
    private val client by lazy { OkHttpClient() }
    private val calls = ConcurrentHashMap<String, Call>()

    suspend fun downLoad(
        tag: String, url: String, savePath: String, saveName: String,
        reDownload: Boolean = false, loadListener: OnDownLoadListener
    ) = withContext(Dispatchers.IO) {
        val file = File(savePath, saveName)
        if (!reDownload && file.isFile && file.length() > 0) {
            loadListener.onDownLoadSuccess(tag, file.path, file.length())
            return@withContext
        }
        loadListener.onDownLoadPrepare(tag)
        val call = client.newCall(Request.Builder().url(url).build())
        calls[tag] = call
        try {
            call.execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()}")
                val total = body.contentLength()
                file.parentFile?.mkdirs()
                val start = System.currentTimeMillis()
                var done = 0L
                var lastPercent = -1
                body.byteStream().use { input ->
                    file.outputStream().use { out ->
                        val buf = ByteArray(8192)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            out.write(buf, 0, n)
                            done += n
                            val percent = if (total > 0) (done * 100 / total).toInt() else 0
                            if (percent != lastPercent) {
                                lastPercent = percent
                                val speed = done * 1000 / maxOf(1, System.currentTimeMillis() - start)
                                loadListener.onUpdate(tag, percent, speed, total, false)
                            }
                        }
                    }
                }
                loadListener.onUpdate(tag, 100, done * 1000 / maxOf(1, System.currentTimeMillis() - start), done, true)
                loadListener.onDownLoadSuccess(tag, file.path, done)
            }
        } catch (e: IOException) {
            if (call.isCanceled) loadListener.onDownLoadPause(tag) else loadListener.onDownLoadError(tag, e)
        } finally {
            calls.remove(tag, call)
        }
    }

    fun cancel(key: String) {
        calls.remove(key)?.cancel()
    }
}
