/*
 * Pairs a mobile number with a password for automatic login.
 */
package com.rennefen.digitalcarkey.data.model.bean

data class AutoLoginBean(
    var mobile: String,
    var pwd: String

)
