/*
 * Keeps final references to a layout's ivProgress image view and tvRssi text view, storing them
 * after the binding component, root view and local field count reach ViewDataBinding.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGyStep5Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProgress;
  @NonNull
  public final TextView tvRssi;

  public ActivityGyStep5Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ImageView ivProgress, TextView tvRssi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProgress = ivProgress;
    this.tvRssi = tvRssi;
  }
}
