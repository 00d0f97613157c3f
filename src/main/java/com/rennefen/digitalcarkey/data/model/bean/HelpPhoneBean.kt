package com.rennefen.digitalcarkey.data.model.bean

/** A help contact of api/App/ServiceCalls: callType 0 is a phone number, 1 a WeChat service id. */
class HelpPhoneBean(
    val name: String = "",
    val callType: Int = 0,
    val callValue: String = "",
    val remark: String = "",
    val workTime: String = ""
)
