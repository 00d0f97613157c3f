/*
 * Language choice holding a display name, an index string and a Locale, usable both as a picker
 * item and as a parcel.
 */
package com.rennefen.digitalcarkey.data.model.bean

import android.os.Parcelable

import com.contrarywind.interfaces.IPickerViewData

import java.util.Locale

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Language(val name: String, val index: String, val locale: Locale) : IPickerViewData,
    Parcelable {
    /**
     * Picker wheels display the name as the item's text.
     */
    override fun getPickerViewText(): String {
        return name
    }
}
