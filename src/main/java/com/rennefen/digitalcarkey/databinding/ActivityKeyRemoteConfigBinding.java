/*
 * Exposes the views of a remote-configuration layout as final fields: two Buttons, a
 * SwipeRecyclerView list and two TextViews. A subclass maps them from the inflated layout and
 * passes them in by position. The class holds no other state.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ActivityKeyRemoteConfigBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfig;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final SwipeRecyclerView rvList;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * The subclass must pass views in this order: btnConfig, btnUpdate, rvList, tvClear,
   * tvUpdateTime. Two Buttons or two TextViews swapped here would compile and bind the wrong
   * views.
   */
  public ActivityKeyRemoteConfigBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfig, Button btnUpdate, SwipeRecyclerView rvList,
      TextView tvClear, TextView tvUpdateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfig = btnConfig;
    this.btnUpdate = btnUpdate;
    this.rvList = rvList;
    this.tvClear = tvClear;
    this.tvUpdateTime = tvUpdateTime;
  }
}
