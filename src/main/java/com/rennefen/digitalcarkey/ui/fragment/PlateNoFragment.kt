/*
 * Plate-number entry screen: attaches a popup keyboard to the plate input view, sets both key text
 * sizes to 18, and focuses the first field on every resume. The toolbar's back action finishes the
 * host activity, and the keyboard is dismissed when the fragment is destroyed.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.app.weight.keyboard.OnInputChangedListener
import com.rennefen.digitalcarkey.app.weight.keyboard.PopupKeyboard
import com.rennefen.digitalcarkey.databinding.FragmentPlateNoBinding
import com.rennefen.digitalcarkey.viewmodel.state.CarViewModel

class PlateNoFragment : BaseFragment<CarViewModel, FragmentPlateNoBinding>() {
    /**
     * Assigned in initView; onDestroy uses it, so initView must have run first.
     */
    lateinit var popupKeyboard: PopupKeyboard

    override fun layoutId(): Int {
        return R.layout.fragment_plate_no
    }


    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar(getString(R.string.plate_no_input)) { it: Toolbar ->
            finishHostActivity()
        }
        popupKeyboard = PopupKeyboard(context)
        popupKeyboard.attach(mDatabind.plateInputView, activity)
        popupKeyboard.controller.setSwitchVerify(false)
        popupKeyboard.controller.addOnInputChangedListener(InputListener())
        popupKeyboard.keyboardView.setCNTextSize(18f)
        popupKeyboard.keyboardView.setENTextSize(18f)
    }

    internal class InputListener : OnInputChangedListener {
        override fun onChanged(number: String?, isCompleted: Boolean) {
        }

        override fun onCompleted(number: String?, isCompleted: Boolean) {
        }
    }

    override fun onResume() {
        super.onResume()
        mDatabind.plateInputView.performFirstFieldView()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy, while the activity reference is still available to
        // pass in.
        popupKeyboard.dismiss(activity)
        super.onDestroy()
    }
}
