/*
 * Keeps typed references to a confirm Button and two EditTexts of one fragment layout. A subclass
 * finds the views and hands them to the constructor, which stores them in final fields.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentChangeUserBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;
  @NonNull
  public final EditText etPhone;
  @NonNull
  public final EditText etPwd;

  /**
   * etPhone and etPwd share a type, so swapping their arguments would compile and fill the wrong
   * fields.
   */
  public FragmentChangeUserBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnConfirm, EditText etPhone, EditText etPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
  }
}
