/*
 * Fourteen control actions with no numeric codes, so each ordinal follows declaration order.
 */
package com.rennefen.digitalcarkey.data.model.enums

enum class CTRL_TYPE {
    LOCK,
    UNLOCK,
    TRUNK,
    FIND,
    START,
    STOP,
    CDOOR_L,
    CDOOR_R,
    WINDOW_UP,
    WINDOW_DOWN,
    OIL_ON,
    OIL_OFF,
    SAFE_ON,
    SAFE_OFF,
}
