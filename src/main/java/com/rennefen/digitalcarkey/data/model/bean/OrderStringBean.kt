/*
 * Mutable holder of payment order fields: an integer paymentId and four strings.
 */
package com.rennefen.digitalcarkey.data.model.bean

data class OrderStringBean(
    var paymentId: Int,
    var orderNo: String,
    var orderId: String,
    var orderString: String,
    var paymentUrl: String,
)
