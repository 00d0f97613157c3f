/*
 * Holds nine views of a layout: a confirm Button, five Label51 rows, a RecyclerView, a
 * SwipeRefreshLayout and a hint TextView. ActivityRenewBindingImpl locates each one and passes
 * them to the constructor, which stores them in parameter order after the base class is set up.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityRenewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;
  @NonNull
  public final Label51 lPaypal;
  @NonNull
  public final Label51 lPlate;
  @NonNull
  public final Label51 lTime;
  @NonNull
  public final Label51 lWx;
  @NonNull
  public final Label51 lZfb;
  @NonNull
  public final RecyclerView rvList;
  @NonNull
  public final SwipeRefreshLayout swipeLayout;
  @NonNull
  public final TextView tvHint;

  /**
   * Parameters are ordered alphabetically by field name, not by position in the layout, so the
   * caller must pass views in that order; the five Label51 arguments would still compile if
   * swapped.
   */
  public ActivityRenewBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnConfirm, Label51 lPaypal, Label51 lPlate, Label51 lTime,
      Label51 lWx, Label51 lZfb, RecyclerView rvList, SwipeRefreshLayout swipeLayout,
      TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.lPaypal = lPaypal;
    this.lPlate = lPlate;
    this.lTime = lTime;
    this.lWx = lWx;
    this.lZfb = lZfb;
    this.rvList = rvList;
    this.swipeLayout = swipeLayout;
    this.tvHint = tvHint;
  }
}
