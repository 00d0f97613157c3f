/*
 * Groups a car's identifiers, service expiry text, mutable package and payment lists, and tip
 * texts with an integer state.
 */
package com.rennefen.digitalcarkey.data.model.bean

data class PayItemBean(
    var carId: String,
    var plateNo: String,
    var deviceId: String,
    var terminalNo: String,
    var serviceExpireTime: String,
    var servicePackages: MutableList<ServicePackagesBean>,
    var payments: MutableList<PaymentsBean>,
    var renewalTip: String,
    var wlkStateTip: String,
    var wlkState: Int
)
