/*
 * Keeps final references to a layout's btnQuery button and lbMy Label51 row; the constructor first
 * gives ViewDataBinding the binding component, root view and local field count, then stores both.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityMyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnQuery;
  @NonNull
  public final Label51 lbMy;

  public ActivityMyBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnQuery, Label51 lbMy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnQuery = btnQuery;
    this.lbMy = lbMy;
  }
}
