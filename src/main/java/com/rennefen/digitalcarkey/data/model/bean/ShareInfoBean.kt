/*
 * Share payload: type code, title, description, thumbnail URL and page URL.
 */
package com.rennefen.digitalcarkey.data.model.bean

data class ShareInfoBean(
    var shareType: Int,
    var title: String,
    var description: String,
    var thumbUrl: String,
    var pageUrl: String
)
