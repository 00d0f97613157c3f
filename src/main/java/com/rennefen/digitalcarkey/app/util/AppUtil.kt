package com.rennefen.digitalcarkey.app.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.Utils
import com.rennefen.digitalcarkey.data.model.bean.CarPointBean
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.Calendar
import kotlin.math.ceil
import kotlin.math.sqrt

object AppUtil {
    /** One frame byte as two upper-case hex digits, e.g. 10 -> "0A". */
    fun intToHex(value: Int) = String.format("%02X", value and 0xFF)
    fun byteToHex(value: Int) = intToHex(value)
    fun toHexString(value: Int) = intToHex(value)
    fun intToString(value: Int) = intToHex(value)
    fun hexToInt(hex: String) = hex.trim().toInt(16)

    /** A key's MAC address is its 12-digit terminal number in pairs, e.g. "C8478C1A2B3C" -> "C8:47:8C:1A:2B:3C". */
    fun toMacAddress(terminalNo: String) = terminalNo.uppercase().chunked(2).joinToString(":")

    /** The bind signature the server checks: MD5 of terminal number + secret key, 32 upper-case hex digits. */
    fun buildSign(terminalNo: String, secretKey: String): String = EncryptUtils.encryptMD5ToString(terminalNo + secretKey)
    fun buildSecret(terminalNo: String, secretKey: String): String? = buildSign(terminalNo, secretKey)

    /** Signature of a share link's parameters (MD5, upper-case hex). */
    fun sign(text: String): String = EncryptUtils.encryptMD5ToString(text)

    /** True when the system lets the app run in the background (battery optimisation is off for it). */
    fun canRunInBackground(): Boolean {
        val pm = Utils.getApp().getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(Utils.getApp().packageName)
    }

    /** Days of a month, month counted from 1. */
    fun getDaysInMonth(year: Int, month: Int): Int {
        val cal = Calendar.getInstance()
        cal.clear()
        cal.set(year, month - 1, 1)
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun openUrlIntent(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /** Shows a picture kept on the device (a chosen car model, an avatar); other addresses leave the view as it is. */
    fun loadImage(iv: ImageView, url: String?) {
        val bitmap = url?.let { localFile(it) }?.let { BitmapFactory.decodeFile(it.path) } ?: return
        iv.setImageBitmap(bitmap)
    }

    /** As loadImage, with rounded corners; the placeholder shows until a server's picture (http) is fetched, or when there is none. */
    fun loadImage(radius: Float, iv: ImageView, placeholder: Int, url: String?) {
        iv.tag = url
        val bitmap = url?.let { localFile(it) }?.let { BitmapFactory.decodeFile(it.path) }
        if (bitmap == null) {
            iv.setImageResource(placeholder)
            if (url != null && url.startsWith("http")) fetch(url) { if (iv.tag == url) loadRounded(radius, iv, it) }
            return
        }
        loadRounded(radius, iv, bitmap)
    }

    private fun loadRounded(radius: Float, iv: ImageView, bitmap: Bitmap) =
        iv.setImageDrawable(RoundedBitmapDrawableFactory.create(iv.resources, bitmap).apply { cornerRadius = radius })

    /** Downloads a picture off the main thread and hands it to [show] on the main thread. */
    private fun fetch(url: String, show: (Bitmap) -> Unit) = Thread {
        val bitmap = runCatching { OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { BitmapFactory.decodeStream(it.body()!!.byteStream()) } }.getOrNull()
        if (bitmap != null) Handler(Looper.getMainLooper()).post { show(bitmap) }
    }.start()

    fun loadCarModel(iv: ImageView, url: String?) = loadImage(iv, url)

    private fun localFile(url: String): File? {
        val path = if (url.startsWith("file://")) Uri.parse(url).path ?: return null else url
        return File(path).takeIf { it.isFile }
    }

    /** Points from a to b (a left out), about 1e-4 degrees apart, so the car marker moves smoothly. */
    fun interpolatePoints(a: LatLng?, b: LatLng?, online: Boolean, direct: String): List<CarPointBean> {
        if (a == null || b == null) return emptyList()
        val dLat = b.latitude - a.latitude
        val dLng = b.longitude - a.longitude
        val steps = ceil(sqrt(dLat * dLat + dLng * dLng) / 1e-4).toInt().coerceIn(1, 100)
        return (1..steps).map {
            CarPointBean(online, direct, LatLng(a.latitude + dLat * it / steps, a.longitude + dLng * it / steps))
        }
    }

    fun interpolateCarPoints(a: LatLng?, b: LatLng?, online: Boolean, direct: String) = interpolatePoints(a, b, online, direct)
}
