// Stand-in for SettingUtil of the JetpackMvvm demo app (me.hgj.jetpackmvvm.demo, not served): the
// theme colour (the context theme's colorPrimary) as a colour and as a ColorStateList.
package me.hgj.jetpackmvvm.demo.app.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue

object SettingUtil {
    fun getColor(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.colorPrimary, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT)
            value.data else Color.parseColor("#2196F3")
    }

    fun getOneColorStateList(context: Context): ColorStateList = ColorStateList.valueOf(getColor(context))
}
