/*
 * Parcelable name and integer pair that can travel in Android bundles.
 */
package com.rennefen.digitalcarkey.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DataValue(var name: String, var value: Int) : Parcelable {
}
