package com.rennefen.digitalcarkey.app.weight

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** Shows a content view as a popup covering the whole window. */
class PopupWindowHelper(contentView: View) {
    private val popup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    init {
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Cancelable popups close on a touch outside them or on back. */
    fun setCancelable(cancelable: Boolean) {
        popup.isOutsideTouchable = cancelable
    }

    fun setFocusable(focusable: Boolean) {
        popup.isFocusable = focusable
    }

    fun isShowing() = popup.isShowing

    fun showFillParent(parent: View) {
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

    fun dismiss() {
        popup.dismiss()
    }
}
