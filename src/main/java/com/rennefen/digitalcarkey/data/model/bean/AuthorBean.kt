/*
 * Holds one vehicle authorization and tests whether a function id is among the ones it grants.
 */
package com.rennefen.digitalcarkey.data.model.bean

import java.io.Serializable

class AuthorBean(
    var id: String = "",//授权id
    var plateNo: String = "",//车牌号
    var beginTime: String = "",//授权开始时间
    var endTime: String = "",//授权结束时间
    var grantName: String = "",//发送者
    var grantMobile: String = "",//发送者手机号
    var carId: String = "",
    var functionId: String = ""//逗号分隔的功能id
) : Serializable {

    /**
     * True only on an exact match with a comma-separated entry: an empty functionId gives false,
     * and "1, 2" does not match "2" because of the space.
     */
    fun hasCtrlPermission(id: String): Boolean {
        var value = false
        if(functionId.length>0) {
            var strArr = functionId.split(",")

            for (newId in strArr) {
                if(newId==id){
                    value = true;
                    break;
                }
            }

        } else value = false
        return value
    }
}
