package ble

import android.util.Base64
import cn.zenmerel.blelib.c.a.AdvertisingParser
import cn.zenmerel.blelib.c.a.d.ManufacturerData
import com.clj.fastble.data.BleDevice

/**
 * A device of the scan list. Two results are equal when their MACs are equal.
 */
class BleScanResult(val device: BleDevice) {
    val name: String = device.name ?: ""
    val mac: String = device.mac
    val isMatched = containsMarker(device.scanRecord)

    override fun equals(other: Any?) = other is BleScanResult && other.mac == mac

    override fun hashCode() = mac.hashCode()

    companion object {
        // The key advertises manufacturer data whose first byte is 1 while a phone holds its link.
        fun containsMarker(scanRecord: ByteArray?): Boolean {
            val data = AdvertisingParser.parse(scanRecord)?.get("Manufacturer") as? ManufacturerData ?: return false
            return Base64.decode(data.data, Base64.DEFAULT).firstOrNull() == 1.toByte()
        }
    }
}
