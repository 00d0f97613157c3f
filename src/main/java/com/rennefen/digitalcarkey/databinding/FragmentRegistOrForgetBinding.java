/*
 * Declares the views of a layout with a submit button, two CodeView fields, three
 * AutoClearEditText inputs and the ConstraintLayout root. It also declares a
 * LoginRegisterViewModel variable whose setter is left to the concrete binding.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.AutoClearEditText;
import com.rennefen.digitalcarkey.app.weight.CodeView;
import com.rennefen.digitalcarkey.viewmodel.state.LoginRegisterViewModel;

public abstract class FragmentRegistOrForgetBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final CodeView codeView;

  @NonNull
  public final CodeView codeViewAlt;

  @NonNull
  public final AutoClearEditText firstInput;

  @NonNull
  public final AutoClearEditText secondInput;

  @NonNull
  public final AutoClearEditText thirdInput;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Null until a concrete setViewModel stores a model; getViewModel returns it as is.
   */
  public LoginRegisterViewModel mViewModel;

  public FragmentRegistOrForgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button submitButton, CodeView codeView, CodeView codeViewAlt,
      AutoClearEditText firstInput, AutoClearEditText secondInput, AutoClearEditText thirdInput,
      ConstraintLayout rootLayout) {
    // Stores the views in the order received, so the subclass must pass them in the same order as
    // the parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.codeView = codeView;
    this.codeViewAlt = codeViewAlt;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable LoginRegisterViewModel viewModel);

  /**
   * Returns codeViewAlt, not codeView.
   */
  public CodeView getCodePhone() { return codeViewAlt; }
  public LoginRegisterViewModel getViewModel() { return mViewModel; }
}
