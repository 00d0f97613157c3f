/*
 * Exposes two Label51 views, lChangeCar and lConfigBtn, as final fields;
 * ActivityUserConfigBindingImpl finds them and passes them in, and the constructor stores them
 * after the base class setup.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityUserConfigBinding extends ViewDataBinding {
  @NonNull
  public final Label51 lChangeCar;
  @NonNull
  public final Label51 lConfigBtn;

  public ActivityUserConfigBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Label51 lChangeCar, Label51 lConfigBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lChangeCar = lChangeCar;
    this.lConfigBtn = lConfigBtn;
  }
}
