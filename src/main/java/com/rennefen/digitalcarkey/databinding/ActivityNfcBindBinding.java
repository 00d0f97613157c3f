/*
 * Holds the one view, a TextView named btnBind, that callers reach through this binding;
 * ActivityNfcBindBindingImpl finds it and passes it to the constructor, which stores it unchanged.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNfcBindBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBind;

  public ActivityNfcBindBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView btnBind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBind = btnBind;
  }
}
