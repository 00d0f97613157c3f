/*
 * Computes the byte total of a directory tree, deletes a tree bottom-up, and turns a byte count
 * into a readable size string. getFolderSize and deleteDir both recurse into subdirectories, and
 * getFormatSize divides by 1024 per unit step.
 */
package unnamed

import android.annotation.SuppressLint
import java.io.File
import java.math.BigDecimal

@SuppressLint("SdCardPath")
private fun deleteDir(dir: File): Boolean {
    // Children are deleted first because File.delete fails on a non-empty directory, and the first
    // failing child stops the walk with false.
    if (dir.isDirectory) {
        val children: Array<String> = dir.list()
        for (i in children.indices) {
            val success: Boolean = deleteDir(File(dir, children[i]))
            if (!success) {
                return false
            }
        }
    }
    // 目录此时为空，可以删除
    return dir.delete()
}


fun getFolderSize(file: File?): Long {
    var size: Long = 0
    if (file != null) {
        try {
            val fileList = file.listFiles()
            for (i in fileList.indices) {
                // 如果下面还有文件
                size = if (fileList[i].isDirectory) {
                    // Subdirectories recurse, so the result is the sum of every plain file's
                    // length below this one.
                    size + getFolderSize(fileList[i])
                } else {
                    size + fileList[i].length()
                }
            }
        } catch (e: Exception) {
            // Any exception is printed and the size summed so far is returned rather than thrown.
            e.printStackTrace()
        }
    }
    return size
}

/**
 * 1024-----1KB
 */
fun getFormatSize(size: Double): String {
    // Example: 1536.0 gives kiloByte 1.5 and megaByte about 0.0015, so it returns "1.50KB", while
    // values under 1024 return the raw double, such as "512.0Byte".
    val kiloByte = size / 1024
    if (kiloByte < 1) {
        return "$size"+"Byte"
    }

    val megaByte = kiloByte / 1024
    if (megaByte < 1) {
        val result1 = BigDecimal(kiloByte.toString())
        return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
    }

    val gigaByte = megaByte / 1024
    if (gigaByte < 1) {
        val result2 = BigDecimal(megaByte.toString())
        return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
    }

    val teraBytes = gigaByte / 1024
    if (teraBytes < 1) {
        val result3 = BigDecimal(gigaByte.toString())
        return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
    }
    val result4 = BigDecimal(teraBytes)
    return (result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB")
}
