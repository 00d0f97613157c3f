/*
 * Fetches a URL with one shared OkHttpClient, on a new thread for each call, and streams the body
 * into a file in the given folder. The file is named after the URL's last path segment. The
 * listener gets progress percentages while bytes arrive, then either success with the file, or
 * failure on a non-2xx response, a missing body or any exception. Every callback runs on that
 * worker thread, not the main thread.
 */
package com.rennefen.digitalcarkey.app.util

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Downloads a file (a firmware package) into a folder on a background thread. */
class FileDownloader private constructor() {
    interface DownloadListener {
        fun onProgressUpdate(percent: Int)
        fun onDownloadSuccess(file: File?)
        fun onDownloadFailed()
    }

    private val client = OkHttpClient()

    fun downloadFile(url: String, dir: String, listener: DownloadListener) {
        Thread {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()
                    // isSuccessful means a 2xx status; the use block closes the response on this
                    // early return too.
                    if (!response.isSuccessful || body == null) {
                        listener.onDownloadFailed()
                        return@Thread
                    }
                    // The name is the text after the last slash with any query removed, so
                    // .../fw/v2.bin?sig=1 gives v2.bin, and a URL ending in a slash falls back to
                    // download.bin; an existing file of that name is overwritten.
                    val file = File(dir, url.substringAfterLast('/').substringBefore('?').ifEmpty { "download.bin" })
                    val total = body.contentLength()
                    var done = 0L
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                // contentLength is -1 when the size is unknown, so progress is
                                // reported only for a known size; the Long product avoids overflow
                                // on large files, and 4 096 of 8 192 bytes gives 50.
                                if (total > 0) listener.onProgressUpdate((done * 100 / total).toInt())
                            }
                        }
                    }
                    listener.onDownloadSuccess(file)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onDownloadFailed()
            }
        }.start()
    }

    /**
     * One instance for the app, so all downloads share the same client.
     */
    companion object {
        private val downloader = FileDownloader()
        @JvmStatic fun getInstance() = downloader
    }
}
