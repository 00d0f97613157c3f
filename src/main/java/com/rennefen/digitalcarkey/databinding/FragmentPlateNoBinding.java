/*
 * Holds the two views of the plate number layout, an InputView and the root LinearLayout, exactly
 * as the subclass passes them; it declares no variables.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.keyboard.view.InputView;

public abstract class FragmentPlateNoBinding extends ViewDataBinding {
  @NonNull
  public final InputView inputView;

  @NonNull
  public final LinearLayout plateLayout;

  public FragmentPlateNoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InputView inputView, LinearLayout plateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputView = inputView;
    this.plateLayout = plateLayout;
  }

  /**
   * Returns inputView itself, under a second name.
   */
  public InputView getPlateInputView() { return inputView; }
}
