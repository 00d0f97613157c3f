/*
 * Mutable holder for one configuration entry, including its control command text.
 */
package com.rennefen.digitalcarkey.data.model.bean

class CarConfigDataBean {
    var children: Int = 0//默认0
    var id = ""
    var name = ""
    var command = ""//控车指令
    var remark = ""//备注
}
