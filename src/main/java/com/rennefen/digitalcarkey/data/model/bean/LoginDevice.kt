/*
 * Plain holder of four strings describing one login device, with no parcelling.
 */
package com.rennefen.digitalcarkey.data.model.bean

data class LoginDevice(val id: String, val loginTime: String, val version: String, val modelNo: String) {
}
