// Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize, not served): the screen adapter
// that rescales density to a design width is not rebuilt; resources keep the device's own density.
package me.jessyan.autosize

import android.content.res.Resources

object AutoSizeCompat {
    @JvmStatic
    fun autoConvertDensityOfGlobal(resources: Resources) {}
}
