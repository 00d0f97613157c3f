/*
 * Connects a plate InputView to an on-screen keyboard. PopupKeyboard.attach must run first: it
 * creates the controller and wires two callbacks. A field selection adds the KeyboardView at the
 * bottom of the activity's content frame. A key click either toggles between province keys and
 * Latin keys or goes through the controller. After every key, the rows are rebuilt from
 * KeyboardEngine for the selected field, and the controller reports changes and completions to its
 * listeners.
 */
package com.rennefen.digitalcarkey.app.weight.keyboard

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.rennefen.digitalcarkey.app.weight.keyboard.view.InputView
import com.rennefen.digitalcarkey.app.weight.keyboard.view.KeyboardView

/** Types into an [InputView]; reports every change and completion to its listeners. */
class KeyboardInputController(private val inputView: InputView, private val keyboard: PopupKeyboard) {
    private val listeners = ArrayList<OnInputChangedListener>()
    private var switchVerify = true

    /** With verification on, the keyboard may not switch away from the keys a field allows. */
    fun setSwitchVerify(verify: Boolean) { switchVerify = verify }

    fun addOnInputChangedListener(listener: OnInputChangedListener) { listeners += listener }

    /** Shows the number with 8 fields for a new-energy plate, else 7 (8 only while 8 characters are held). */
    fun updateNumberLockType(number: String?, newEnergy: Boolean) {
        inputView.newEnergy = newEnergy
        inputView.updateNumber(number)
        notifyChanged()
    }

    /**
     * A switch is allowed when verification is off, when it goes to the layout the field requires
     * (Chinese only at index 0), or at the last field; with 7 fields, Chinese at index 3 is
     * refused but at index 6 is allowed.
     */
    internal fun canSwitch(chinese: Boolean, index: Int) = !switchVerify || chinese == (index == 0) || index == inputView.size - 1

    internal fun onKey(key: String) {
        when (key) {
            KeyboardEngine.DELETE -> inputView.delete()
            // OK reports completion as not automatic, even for an incomplete number, and skips
            // onChanged.
            KeyboardEngine.OK -> { listeners.forEach { it.onCompleted(inputView.number, false) }; return }
            // PopupKeyboard handles the switch itself, so here it returns without notifying
            // anyone.
            KeyboardEngine.SWITCH -> return
            else -> inputView.input(key)
        }
        notifyChanged()
        // Auto completion fires after each typed key while every field is filled, so retyping the
        // last field reports it again; a delete never does.
        if (key != KeyboardEngine.DELETE && inputView.isCompleted) listeners.forEach { it.onCompleted(inputView.number, true) }
    }

    private fun notifyChanged() = listeners.forEach { it.onChanged(inputView.number, inputView.isCompleted) }
}

/** A plate keyboard shown at the bottom of the activity while a field of its [InputView] is selected. */
class PopupKeyboard(context: Context?) {
    val keyboardView = KeyboardView(requireNotNull(context))
    val keyboardEngine = KeyboardEngine()
    /**
     * Set by attach; reading it before attach throws.
     */
    lateinit var controller: KeyboardInputController
        private set
    private lateinit var inputView: InputView
    /**
     * Whether the province keys are shown; after each typed key and each field selection it is
     * reset to match the selected field.
     */
    private var chinese = true

    fun attach(inputView: InputView, activity: Activity?) {
        this.inputView = inputView
        controller = KeyboardInputController(inputView, this)
        keyboardView.onKey = { key ->
            if (key == KeyboardEngine.SWITCH) {
                // Toggles only when the controller allows the target layout at the selected field.
                if (controller.canSwitch(!chinese, inputView.selectedIndex)) chinese = !chinese
            } else {
                controller.onKey(key)
                // After typing, the layout follows the field the input moved to.
                chinese = inputView.selectedIndex == 0
            }
            showKeys()
        }
        inputView.onFieldSelected = { index ->
            chinese = index == 0
            show(activity)
        }
    }

    fun show(activity: Activity?) {
        // The parent check keeps repeated selections from adding the view twice, which would
        // throw; with no activity and the view not yet added, show returns without showing keys.
        if (keyboardView.parent == null) {
            val content = (activity ?: return).findViewById<FrameLayout>(android.R.id.content)
            content.addView(keyboardView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
        showKeys()
    }

    fun dismiss(activity: Activity?) {
        (keyboardView.parent as? ViewGroup)?.removeView(keyboardView)
    }

    /**
     * Replaces all rows with the keys for the selected field, the field count and the current
     * layout.
     */
    private fun showKeys() = keyboardView.showKeys(keyboardEngine.keys(inputView.selectedIndex, inputView.size, chinese))
}
