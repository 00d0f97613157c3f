/*
 * Declares the view fields of the login layout plus the LoginRegisterViewModel variable, and
 * leaves setViewModel to the concrete binding. The constructor only stores the views it is given,
 * so their order must match the argument order the subclass passes. getIvWx, getTvQuickLogin and
 * getTvLineQuick return existing fields under other names.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.AutoClearEditText;
import com.rennefen.digitalcarkey.viewmodel.state.LoginRegisterViewModel;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final AutoClearEditText accountInput;

  @NonNull
  public final AutoClearEditText passwordInput;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView wechatIcon;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final TextView forgetText;

  @NonNull
  public final TextView lineQuickText;

  @NonNull
  public final AppCompatTextView protocolText;

  @NonNull
  public final TextView quickLoginText;

  @NonNull
  public final TextView registText;

  /**
   * Holds the last object passed to setViewModel and is null until then; the subclass reads it
   * when binding and when copying typed text back.
   */
  public LoginRegisterViewModel mViewModel;

  public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, AutoClearEditText accountInput, AutoClearEditText passwordInput,
      ImageView logoImage, ImageView wechatIcon, ConstraintLayout loginLayout, TextView areaText,
      TextView forgetText, TextView lineQuickText, AppCompatTextView protocolText,
      TextView quickLoginText, TextView registText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.logoImage = logoImage;
    this.wechatIcon = wechatIcon;
    this.loginLayout = loginLayout;
    this.areaText = areaText;
    this.forgetText = forgetText;
    this.lineQuickText = lineQuickText;
    this.protocolText = protocolText;
    this.quickLoginText = quickLoginText;
    this.registText = registText;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so the inputs show
   * its values on the next pass.
   */
  public abstract void setViewModel(@Nullable LoginRegisterViewModel viewModel);

  /**
   * Returns wechatIcon itself, so either access point yields the same view.
   */
  public ImageView getIvWx() { return wechatIcon; }
  public TextView getTvQuickLogin() { return quickLoginText; }
  public TextView getTvLineQuick() { return lineQuickText; }
  public LoginRegisterViewModel getViewModel() { return mViewModel; }
}
