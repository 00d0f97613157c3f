/*
 * Holds final references to a layout's views: a SwitchMaterial toggle, two ZLRadioDesc rows, the
 * rlXc RelativeLayout, and hint and title text views. The constructor first forwards the binding
 * component, root view and local field count to ViewDataBinding. It then stores the six views in
 * parameter order, so a caller must pass them in that order. Swapping the two radio rows or the
 * two text views still compiles.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.rennefen.digitalcarkey.app.weight.ZLRadioDesc;

public abstract class ActivityGySwitchBinding extends ViewDataBinding {
  @NonNull
  public final SwitchMaterial switchToggle;
  @NonNull
  public final ZLRadioDesc radioFirst;
  @NonNull
  public final ZLRadioDesc radioSecond;
  @NonNull
  public final RelativeLayout rlXc;
  @NonNull
  public final TextView tvHint;
  @NonNull
  public final TextView tvTitle;

  public ActivityGySwitchBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, SwitchMaterial switchToggle, ZLRadioDesc radioFirst,
      ZLRadioDesc radioSecond, RelativeLayout rlXc, TextView tvHint, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchToggle = switchToggle;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.rlXc = rlXc;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }
}
