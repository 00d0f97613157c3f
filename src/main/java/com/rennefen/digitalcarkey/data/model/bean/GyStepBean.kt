/*
 * Parcelable name with two integers, listed by a picker view under its name.
 */
package com.rennefen.digitalcarkey.data.model.bean

import com.contrarywind.interfaces.IPickerViewData
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GyStepBean(val name: String,val v1:Int,val v2:Int) : IPickerViewData ,
    Parcelable {


    /**
     * The picker shows only the name.
     */
    override fun getPickerViewText(): String {
        return name
    }
}
