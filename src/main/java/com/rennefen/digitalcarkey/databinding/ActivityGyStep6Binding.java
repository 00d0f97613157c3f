/*
 * Keeps final references to a layout's btnDone button and tvResult text view, storing them after
 * the binding component, root view and local field count reach ViewDataBinding.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGyStep6Binding extends ViewDataBinding {
  @NonNull
  public final Button btnDone;
  @NonNull
  public final TextView tvResult;

  public ActivityGyStep6Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnDone, TextView tvResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.tvResult = tvResult;
  }
}
