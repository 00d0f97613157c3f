// Stand-in for com.remotecar.lib (the key's private auth library): the 6-byte answer to the key's
// 6-byte challenge, keyed by the car's secret (first 6 bytes of HMAC-SHA256(secretKey, random)).
package com.remotecar.lib

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class CarLib51 {
    fun getAuthCode(random: ByteArray, secretKey: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secretKey, "HmacSHA256"))
        return mac.doFinal(random).copyOf(6)
    }
}
