/*
 * Supplies the picture selector's ImageEngine, which decodes each picture with BitmapFactory on
 * the calling thread and sets it on the view. A view whose picture fails to decode is left
 * unchanged. Full images are decoded at 1080x1920 or the selector's limits, and album covers and
 * grid cells at 256x256. decode is also used by ImageCropEngine. pauseRequests and resumeRequests
 * do nothing, since loading is synchronous.
 */
package com.rennefen.digitalcarkey.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine

/** The picture selector's image loading: pictures on the device, decoded at about the view's size. */
object ImageEngineFactory {
    @JvmStatic
    fun createImageEngine(): ImageEngine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) =
            show(context, url, imageView, 1080, 1920)

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) =
            show(context, url, imageView, maxWidth, maxHeight)

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) = show(context, url, imageView, 256, 256)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) = show(context, url, imageView, 256, 256)

        override fun pauseRequests(context: Context) {}

        override fun resumeRequests(context: Context) {}
    }

    private fun show(context: Context, url: String, imageView: ImageView, width: Int, height: Int) {
        decode(context, url, width, height)?.let { imageView.setImageBitmap(it) }
    }

    /** Decodes a content:// or file path picture, scaled down by powers of two to at least width x height. */
    fun decode(context: Context, url: String, width: Int, height: Int): Bitmap? = runCatching {
        // Plain paths become file URIs so both forms go through the content resolver; any
        // exception, such as an unreadable URI, makes decode return null.
        val uri = if (url.startsWith("content://") || url.startsWith("file://")) Uri.parse(url) else Uri.fromFile(java.io.File(url))
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This first pass reads only the size into bounds.outWidth and outHeight, without
        // allocating pixels.
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Doubles the sample while the halved image would still cover the target in both
        // directions. For a 256x256 target, a 4000x3000 picture stops at 8 and decodes to 500x375.
        // For a 1080x1920 target, the height already fails at 2, so the sample stays 1.
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
        context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        }
    }.getOrNull()
}
