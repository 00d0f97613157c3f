/*
 * Performs the crop itself instead of opening a crop screen. It decodes the picture through
 * ImageEngineFactory.decode and cuts the largest centred region with the target aspect ratio. It
 * then scales that region to exactly width x height, writes it as JPEG at quality 90 to the
 * destination URI, and answers the fragment's onActivityResult with the output URI and size.
 */
package com.rennefen.digitalcarkey.app.util

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.Crop
import com.luck.picture.lib.engine.CropFileEngine
import kotlin.math.min

/** The picture selector's crop step: the picture's centre cut to width:height and scaled to width x height. */
class ImageCropEngine(private val width: Int, private val height: Int) : CropFileEngine {
    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int) {
        val context = fragment.requireContext()
        val source = ImageEngineFactory.decode(context, srcUri.toString(), width, height)
        // A picture that cannot be read is reported to the selector as a crop error, and nothing
        // is written.
        if (source == null) {
            fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, Intent())
            return
        }
        // The cut is as large as the tighter side allows: a 1000x800 source for 500x500 gives
        // scale min(2, 1.6) = 1.6, then an 800x800 cut starting at (100, 0), which is scaled down
        // to 500x500.
        val scale = min(source.width / width.toFloat(), source.height / height.toFloat())
        val cutW = (width * scale).toInt()
        val cutH = (height * scale).toInt()
        val cut = Bitmap.createBitmap(source, (source.width - cutW) / 2, (source.height - cutH) / 2, cutW, cutH)
        val result = Bitmap.createScaledBitmap(cut, width, height, true)
        context.contentResolver.openOutputStream(destinationUri)?.use { result.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val data = Intent().putExtra(MediaStore.EXTRA_OUTPUT, destinationUri)
            .putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, width)
            .putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, height)
        @Suppress("DEPRECATION")
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, data)
    }
}
