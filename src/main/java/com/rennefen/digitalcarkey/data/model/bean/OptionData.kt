/*
 * Pairs a description with an integer value so one option can be shown in a picker and parcelled.
 */
package com.rennefen.digitalcarkey.data.model.bean

import android.os.Parcelable

import com.contrarywind.interfaces.IPickerViewData

import kotlinx.android.parcel.Parcelize

@Parcelize
data class OptionData(var desc: String, var value: Int) : Parcelable, IPickerViewData {
    /**
     * The picker shows desc; the integer value is not displayed.
     */
    override fun getPickerViewText(): String {
        return desc
    }
}
