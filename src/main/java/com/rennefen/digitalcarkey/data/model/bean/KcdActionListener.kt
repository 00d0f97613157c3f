package com.rennefen.digitalcarkey.data.model.bean

/** A control button of the Kcd car page was pressed; type names the action ("unlock", "lock", …). */
interface KcdActionListener {
    fun onAction(type: String)
}
