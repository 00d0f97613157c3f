/*
 * Keeps final references to a confirm Button and two RadioButtons, rbBle and rbNet, set once by
 * the constructor.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityControlSwitchBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;
  @NonNull
  public final RadioButton rbBle;
  @NonNull
  public final RadioButton rbNet;

  /**
   * Nothing here groups the two RadioButtons; whether they exclude each other depends on the
   * layout they come from.
   */
  public ActivityControlSwitchBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnConfirm, RadioButton rbBle, RadioButton rbNet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.rbBle = rbBle;
    this.rbNet = rbNet;
  }
}
