/*
 * Holds typed references to eight TextViews of one fragment layout, so callers reach them without
 * findViewById. ViewDataBinding supplies the rebinding machinery, and a subclass that has located
 * the views passes them to the constructor, which stores each in its final field.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCarSetKcdBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAuthor;
  @NonNull
  public final TextView tvCarInfo;
  @NonNull
  public final TextView tvCarModel;
  @NonNull
  public final TextView tvChangeUser;
  @NonNull
  public final TextView tvGc;
  @NonNull
  public final TextView tvGps;
  @NonNull
  public final TextView tvGy;
  @NonNull
  public final TextView tvNfc;

  /**
   * Views are matched to fields purely by parameter position. All eight share the TextView type,
   * so arguments passed in another order still compile but bind the wrong views.
   */
  public FragmentCarSetKcdBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView tvAuthor, TextView tvCarInfo, TextView tvCarModel,
      TextView tvChangeUser, TextView tvGc, TextView tvGps, TextView tvGy, TextView tvNfc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAuthor = tvAuthor;
    this.tvCarInfo = tvCarInfo;
    this.tvCarModel = tvCarModel;
    this.tvChangeUser = tvChangeUser;
    this.tvGc = tvGc;
    this.tvGps = tvGps;
    this.tvGy = tvGy;
    this.tvNfc = tvNfc;
  }
}
