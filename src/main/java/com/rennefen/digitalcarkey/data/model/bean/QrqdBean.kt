/*
 * @Parcelize generates the Parcelable code, so this two-string holder can pass between Android
 * components.
 */
package com.rennefen.digitalcarkey.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class QrqdBean(var name: String = "", var serviceQrCode: String = ""):Parcelable
