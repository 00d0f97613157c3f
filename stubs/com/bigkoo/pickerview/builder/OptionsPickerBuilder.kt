// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview, not served).
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

class OptionsPickerBuilder(private val context: Context, private val listener: OnOptionsSelectListener) {
    private var title = ""

    fun setTitleText(text: String?) = apply { title = text ?: "" }

    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(context, title, listener)
}
