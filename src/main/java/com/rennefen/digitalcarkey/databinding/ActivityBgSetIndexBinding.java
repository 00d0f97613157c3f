/*
 * Holds a Button and five plain View fields named commonView, hwView, oppoView, vivoView and
 * xmView. The subclass fills them after ViewDataBinding receives the root and field count.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBgSetIndexBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSet;
  @NonNull
  public final View commonView;
  @NonNull
  public final View hwView;
  @NonNull
  public final View oppoView;
  @NonNull
  public final View vivoView;
  @NonNull
  public final View xmView;

  public ActivityBgSetIndexBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnSet, View commonView, View hwView, View oppoView,
      View vivoView, View xmView) {
    // The base must be built before the final view fields can be assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSet = btnSet;
    this.commonView = commonView;
    this.hwView = hwView;
    this.oppoView = oppoView;
    this.vivoView = vivoView;
    this.xmView = xmView;
  }
}
