/*
 * Abstract binding exposing a single Button from its layout; the constructor stores it after
 * passing the component, root and observed-field count to ViewDataBinding.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGyStep1Binding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  public ActivityGyStep1Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
  }
}
