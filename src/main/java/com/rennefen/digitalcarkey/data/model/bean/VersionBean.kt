/*
 * Mutable data holder for one version entry; url, name and description have no defaults and must
 * be supplied.
 */
package com.rennefen.digitalcarkey.data.model.bean

data class VersionBean(
    var url: String,
    var name: String,
    var type: Int = 0,
    var checked: Boolean = false,
    var description: String,
    var id: String = "",
    var deviceCateId: String = ""
)
