package com.rennefen.digitalcarkey.app.util

/** An action kept for later, e.g. the step a dialog button runs. */
class ActionHolder {
    var action: () -> Unit = {}

    fun run() = action()
}
