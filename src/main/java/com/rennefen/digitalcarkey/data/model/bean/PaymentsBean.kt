/*
 * One payment option with an integer id, a name and a selection flag.
 */
package com.rennefen.digitalcarkey.data.model.bean

data class PaymentsBean(
    var paymentId: Int,
    var name: String,
    var _selected: Boolean
)
