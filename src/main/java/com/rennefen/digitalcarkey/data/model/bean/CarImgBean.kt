/*
 * Parcelable image entry made of a name and a URL. localItem builds an empty entry flagged
 * isLocal. Because isLocal sits outside the primary constructor, Parcelize does not write it into
 * the parcel.
 */
package com.rennefen.digitalcarkey.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class CarImgBean(
    var name: String,
    var url: String
) : Parcelable {
    //是否是本地项
    var isLocal: Boolean = false

    companion object {
        fun localItem(): CarImgBean {
            val item = CarImgBean("", "")
            item.isLocal = true
            return item
        }
    }
}
