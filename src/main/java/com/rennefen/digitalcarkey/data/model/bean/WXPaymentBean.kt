package com.rennefen.digitalcarkey.data.model.bean

import com.google.gson.annotations.SerializedName

/** The WeChat pay request inside a renewal order's orderString. */
class WXPaymentBean(
    val appid: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    val noncestr: String = "",
    val timestamp: String = "",
    @SerializedName("package") val packageX: String = "",
    val sign: String = ""
)
