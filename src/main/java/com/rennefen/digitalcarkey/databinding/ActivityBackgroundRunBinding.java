/*
 * Declares typed handles for a layout with three Label51 widgets under a LinearLayout root. The
 * subclass constructor passes each view already cast, and this constructor only stores them after
 * handing the root and field count to ViewDataBinding.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBackgroundRunBinding extends ViewDataBinding {
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 btnShut;
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 lBackground;
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 lPower;
  @NonNull
  public final LinearLayout rootLayout;

  public ActivityBackgroundRunBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, com.rennefen.digitalcarkey.app.weight.Label51 btnShut,
      com.rennefen.digitalcarkey.app.weight.Label51 lBackground,
      com.rennefen.digitalcarkey.app.weight.Label51 lPower, LinearLayout rootLayout) {
    // The field count sets how many observable fields the base tracks; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShut = btnShut;
    this.lBackground = lBackground;
    this.lPower = lPower;
    this.rootLayout = rootLayout;
  }
}
