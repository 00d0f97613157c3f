/*
 * Command codes 0x01 to 0x0B, held as companion vals rather than const, so Java reads them through
 * Companion getters.
 */
package com.rennefen.digitalcarkey.data.model.enums

class CMD_TYPE {
    companion object {
        val LOCK: Int = 0x01
        val UNLOCK: Int = 0x02
        val TRUNK: Int = 0x03
        val FOUND: Int = 0x04
        val START: Int = 0x05
        val V3: Int = 0x06
        val COUNT: Int = 0x07
        val CDOOR_L: Int = 0x08
        val CDOOR_R: Int = 0x09
        val WINDOW_UP: Int = 0x0A
        val WINDOW_DOWN: Int = 0x0B

    }
}
