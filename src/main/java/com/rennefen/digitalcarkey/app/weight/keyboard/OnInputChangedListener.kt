package com.rennefen.digitalcarkey.app.weight.keyboard

/** Reports the plate number as it is typed; onCompleted once every field is filled (or OK is pressed). */
interface OnInputChangedListener {
    fun onChanged(number: String?, isCompleted: Boolean)
    fun onCompleted(number: String?, isAutoCompleted: Boolean)
}
