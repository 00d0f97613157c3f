/*
 * Parcelable data class holding a single SMS id string for passing between Android components.
 */
package com.rennefen.digitalcarkey.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CaptchaResponse(var smsId: String) : Parcelable
