/*
 * Record of a car share with its begin, end and creation times.
 */
package com.rennefen.digitalcarkey.data.model.bean

data class JCBean(
    var shareId:String,
    var carId:String,
    var plateNo:String,
    var beginTime:String,
    var endTime:String,
    var createTime:String
)
