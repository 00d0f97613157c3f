/*
 * Exposes the layout's ImageView ivQrqd and Label51 lShareApp as final fields;
 * ActivityShareAppBindingImpl finds both views and passes them to the constructor, which stores
 * them after setting up the base class.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityShareAppBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivQrqd;
  @NonNull
  public final Label51 lShareApp;

  public ActivityShareAppBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ImageView ivQrqd, Label51 lShareApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrqd = ivQrqd;
    this.lShareApp = lShareApp;
  }
}
