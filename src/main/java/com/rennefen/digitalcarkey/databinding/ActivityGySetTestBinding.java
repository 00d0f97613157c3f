/*
 * Abstract binding exposing five views of mixed types from one layout: a LinearLayout, a GySetView
 * and three TextViews. The implementation supplies them by id, and the constructor keeps them in
 * final fields.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.GySetView;

public abstract class ActivityGySetTestBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout autoLayout;
  @NonNull
  public final GySetView gySetView;
  @NonNull
  public final TextView lock;
  @NonNull
  public final TextView nowValue;
  @NonNull
  public final TextView unlock;

  /**
   * Parameters are alphabetical, from autoLayout to unlock, matching the field list.
   */
  public ActivityGySetTestBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, LinearLayout autoLayout, GySetView gySetView, TextView lock,
      TextView nowValue, TextView unlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoLayout = autoLayout;
    this.gySetView = gySetView;
    this.lock = lock;
    this.nowValue = nowValue;
    this.unlock = unlock;
  }
}
