/*
 * Parcelable holder of four strings; btNfcId and terminalNo are mutable, while passkey and
 * macAddress are read-only.
 */
package com.rennefen.digitalcarkey.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NFC(var btNfcId: String, var terminalNo: String, val passkey:String, val macAddress:String) : Parcelable
