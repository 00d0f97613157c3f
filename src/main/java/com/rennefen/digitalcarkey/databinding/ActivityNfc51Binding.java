/*
 * Holds final references to a layout's add Button, btnBind TextView, flBind FrameLayout,
 * RecyclerView and SwipeRefreshLayout. ViewDataBinding receives the binding component, root view
 * and local field count first. The five views are then stored in parameter order, so callers must
 * pass them in exactly that order.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ActivityNfc51Binding extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;
  @NonNull
  public final TextView btnBind;
  @NonNull
  public final FrameLayout flBind;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  public ActivityNfc51Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnAdd, TextView btnBind, FrameLayout flBind,
      RecyclerView recyclerView, SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnBind = btnBind;
    this.flBind = flBind;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }
}
