/*
 * Keeps a scan TextView and a SwipeRecyclerView list, assigned after ViewDataBinding takes the
 * root and field count.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ActivityBleListBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnScan;
  @NonNull
  public final SwipeRecyclerView rvList;

  public ActivityBleListBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView btnScan, SwipeRecyclerView rvList) {
    // The base constructor runs before the two final fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScan = btnScan;
    this.rvList = rvList;
  }
}
