/*
 * One service package option: id, name, price, plus selected and recommended flags.
 */
package com.rennefen.digitalcarkey.data.model.bean

data class ServicePackagesBean(
    var packageId: String,
    var name: String,
    var price: Double,
    var isSelected: Boolean,
    var isRecommend: Boolean
)
