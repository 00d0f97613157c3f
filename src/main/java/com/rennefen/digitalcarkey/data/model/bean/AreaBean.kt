/*
 * Describes one selectable region for a picker, which shows its name as the item text.
 */
package com.rennefen.digitalcarkey.data.model.bean

import com.blankj.utilcode.util.Utils
import com.contrarywind.interfaces.IPickerViewData
import com.rennefen.digitalcarkey.R

data class AreaBean(
    var name: String,
    var value: Int
) : IPickerViewData {
    override fun getPickerViewText(): String {
        return name
    }

    companion object {

        /**
         * Builds a new list on each call from localized string resources: the China entry with
         * value 0 first, then the other entry with value 1.
         */
        fun getList(): List<AreaBean> {

            val result = mutableListOf<AreaBean>()

            val cn = Utils.getApp().getString(R.string.area_china)
            val other = Utils.getApp().getString(R.string.area_other)
            result.add(AreaBean(cn, 0))
            result.add(AreaBean(other, 1))
            return result
        }
    }
}
