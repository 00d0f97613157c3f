/*
 * Parcelable user detail; Parcelize writes every primary-constructor property, and gender is a
 * plain Int code.
 */
package com.rennefen.digitalcarkey.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserInfoDetail(
    var userId: String,
    var mobile: String,
    var nickname: String,
    var avatar: String,
    var gender: Int,
    var email: String
) : Parcelable
