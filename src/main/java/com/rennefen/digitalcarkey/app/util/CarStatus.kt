package com.rennefen.digitalcarkey.app.util

import com.blankj.utilcode.util.ConvertUtils

/**
 * The key's 242C status frame. Bytes past the end of a short frame read as 0.
 * [2] ACC, [3] trunk, [4] lock (1 = unlocked), [5] power minutes left (0 off, FF always),
 * [6] connections, [7] GY mode, [8] accessory, [9] bit0 wash / bit1 alarm, [10] signal,
 * [11] voltage in tenths, [12] countdown, [13]/[14] GY lock/unlock values,
 * [15] bits: inner, auto-close window, lock window, check lock, break lock, not pair-ready (0x20),
 * engine GY, key GY; [16] bits: always powered, power-off mode, sensor valid, GY sensing,
 * immobiliser supported, immobiliser enabled; [17] GY reading, [18] GY count, [19]/[20] lock/unlock
 * counts, [21] sensitivity, [22] zoom.
 */
class CarStatus private constructor(private val b: ByteArray) {
    private fun u(i: Int) = if (i < b.size) b[i].toInt() and 0xFF else 0
    private fun bit(i: Int, mask: Int) = u(i) and mask != 0

    val engineOn get() = u(2) == 1
    val locked get() = u(4) != 1
    val powerState get() = u(5)
    val connectCount get() = u(6)
    val mode get() = u(7)
    val washMode get() = bit(9, 0x01)
    val signal get() = u(10)
    val voltage get() = u(11)
    val gyLockValue get() = u(13)
    val gyUnlockValue get() = u(14)
    val innerMode get() = bit(15, 0x01)
    val autoCloseWindow get() = bit(15, 0x02)
    val lockWindow get() = bit(15, 0x04)
    val checkLock get() = bit(15, 0x08)
    val breakLock get() = bit(15, 0x10)
    val engineGy get() = bit(15, 0x40)
    val keyGy get() = bit(15, 0x80)
    val alwaysPowered get() = bit(16, 0x01)
    val powerOffMode get() = bit(16, 0x02)
    val sensorValid get() = bit(16, 0x04)
    val gyActive get() = bit(16, 0x08)
    val enableSupported get() = bit(16, 0x10)
    val enabled get() = bit(16, 0x20)
    val gyNowValue get() = u(17)
    val gyCount get() = u(18)
    val lockCount get() = u(19)
    val unlockCount get() = u(20)
    val sensitivity get() = u(21)
    val zoom get() = u(22)

    // Other names the screens read the same values under
    val engine get() = engineOn
    val lock get() = lockWindow
    val doorLocked get() = locked
    val lockClosed get() = locked
    val gyMode get() = mode
    val gyModel get() = mode
    val sensorMode get() = mode
    val carWashMode get() = washMode
    val xcOn get() = washMode
    val gyOn get() = gyActive
    val active get() = gyActive
    val sensingOn get() = if (gyActive) 1 else 0
    val valid get() = sensorValid
    val bleDisconnectLock get() = breakLock
    val pwSwitchState get() = alwaysPowered
    val pwSwitch2State get() = autoCloseWindow
    val sensor get() = gyNowValue
    val gyLock get() = gyLockValue
    val gyUnlock get() = gyUnlockValue
    val lockValue get() = gyLockValue
    val distance get() = sensitivity

    companion object {
        fun parse(hex: String?) = CarStatus(ConvertUtils.hexString2Bytes(hex ?: ""))
    }
}
