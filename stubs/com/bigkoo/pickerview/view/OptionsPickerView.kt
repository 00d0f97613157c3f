// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served): a dialog
// listing the choices (IPickerViewData text, else toString) that reports the chosen index.
package com.bigkoo.pickerview.view

import android.app.AlertDialog
import android.content.Context
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.contrarywind.interfaces.IPickerViewData

class OptionsPickerView<T>(private val context: Context, private val title: String, private val listener: OnOptionsSelectListener) {
    private var items: List<T?> = emptyList()
    private var selected = 0

    fun setPicker(options: List<T?>) {
        items = options
    }

    fun setSelectOptions(option: Int) {
        selected = option
    }

    fun show() {
        val labels = items.map { (it as? IPickerViewData)?.pickerViewText ?: it.toString() }.toTypedArray()
        var choice = selected.coerceIn(0, maxOf(0, labels.size - 1))
        lateinit var dialog: AlertDialog
        // Only one level is listed, so the second and third indexes always come back as 0, unlike
        // the library's linked three-wheel picker.
        dialog = AlertDialog.Builder(context).setTitle(title)
            .setSingleChoiceItems(labels, choice) { _, which -> choice = which }
            .setPositiveButton(android.R.string.ok) { _, _ -> if (labels.isNotEmpty()) listener.onOptionsSelect(choice, 0, 0, dialog.listView) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.show()
    }
}
