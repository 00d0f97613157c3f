/*
 * Exposes four ImageViews of a layout, ivBle, ivCar, ivLock and ivUnlock, as final fields.
 * ActivitySosBindingImpl finds them, and the constructor stores each one after setting up the base
 * class with the given local field count.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySosBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBle;
  @NonNull
  public final ImageView ivCar;
  @NonNull
  public final ImageView ivLock;
  @NonNull
  public final ImageView ivUnlock;

  public ActivitySosBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ImageView ivBle, ImageView ivCar, ImageView ivLock,
      ImageView ivUnlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBle = ivBle;
    this.ivCar = ivCar;
    this.ivLock = ivLock;
    this.ivUnlock = ivUnlock;
  }
}
