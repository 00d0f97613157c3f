/*
 * One key log entry as three strings, parcelable through the Parcelize plugin.
 */
package com.rennefen.digitalcarkey.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class KeyLog(var mobile: String, var content: String, var createTime: String) : Parcelable
