/*
 * Exposes a SwipeRecyclerView and the SwipeRefreshLayout around it as final fields, set once from
 * views a subclass has mapped. getSwipeLayout returns the same refresh layout as the public field.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ActivityLoginDeviceBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public ActivityLoginDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwipeRecyclerView rvList, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Returns swipeRefresh, the same object as the public field.
   */
  public SwipeRefreshLayout getSwipeLayout() { return swipeRefresh; }
}
