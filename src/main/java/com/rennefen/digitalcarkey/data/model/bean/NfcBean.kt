/*
 * Mutable single-field holder for a car number string.
 */
package com.rennefen.digitalcarkey.data.model.bean

data class NfcBean(var carNumber: String)
