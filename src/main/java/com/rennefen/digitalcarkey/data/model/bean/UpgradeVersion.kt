package com.rennefen.digitalcarkey.data.model.bean

/** The newest app version of api/App/GetUpgradeVersion. */
class UpgradeVersion(
    val isForce: Boolean = false,
    val revision: Int = 0,
    val remark: String = "",
    val version: String = "",
    val url: String = "",
    val size: Long = 0,
    val md5sum: String = ""
)
