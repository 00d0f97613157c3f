/*
 * Holds the layout's one Label51 view, deleteUserLabel, in a final field, so callers reach it
 * without an id lookup.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityAccountSafeBinding extends ViewDataBinding {
  @NonNull
  public final Label51 deleteUserLabel;

  /**
   * Only stores the view it is given; the superclass keeps the root and the binding component.
   */
  public ActivityAccountSafeBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Label51 deleteUserLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteUserLabel = deleteUserLabel;
  }
}
