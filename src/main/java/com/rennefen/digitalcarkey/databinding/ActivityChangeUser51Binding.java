/*
 * Holds a Button, two EditTexts and a LinearLayout root as final fields, which the subclass
 * constructor assigns once after looking the views up by slot.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityChangeUser51Binding extends ViewDataBinding {
    public final Button btnConfirm;
    public final EditText etPhone;
    public final EditText etPwd;
    public final LinearLayout rootLayout;

    public ActivityChangeUser51Binding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnConfirm, EditText etPhone, EditText etPwd, LinearLayout rootLayout
    ) {
        // _localFieldCount is passed to the superclass, which sizes its observed-field slots from
        // it.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.rootLayout = rootLayout;
    }

}
