package com.rennefen.digitalcarkey.data.model.bean

/** A renewal order's state: orderState 2 with tradeSuccess "1" is paid and credited. */
class OrderResultBean(var orderState: Int = 0, var tradeSuccess: String = "")
