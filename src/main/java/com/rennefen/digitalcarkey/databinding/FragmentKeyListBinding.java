/*
 * Keeps typed references to seven views of one fragment layout: three TextViews, a PlateNoView, a
 * SwipeRefreshLayout and two SwipeRecyclerViews. A subclass finds the views and hands them to the
 * constructor, which stores them in final fields, and ViewDataBinding runs the rebind cycle.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rennefen.digitalcarkey.app.weight.PlateNoView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class FragmentKeyListBinding extends ViewDataBinding {
  @NonNull
  public final TextView helpText;
  @NonNull
  public final TextView logoutText;
  @NonNull
  public final PlateNoView plateNoView;
  @NonNull
  public final SwipeRefreshLayout swipeLayout;
  @NonNull
  public final SwipeRecyclerView swipeViewBind;
  @NonNull
  public final SwipeRecyclerView swipeViewUnbind;
  @NonNull
  public final TextView versionText;

  /**
   * Views are assigned by position. swipeViewBind and swipeViewUnbind share a type, so swapping
   * their arguments compiles but swaps the two lists.
   */
  public FragmentKeyListBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView helpText, TextView logoutText, PlateNoView plateNoView,
      SwipeRefreshLayout swipeLayout, SwipeRecyclerView swipeViewBind,
      SwipeRecyclerView swipeViewUnbind, TextView versionText) {
    // Base setup takes the local field count before the view fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.helpText = helpText;
    this.logoutText = logoutText;
    this.plateNoView = plateNoView;
    this.swipeLayout = swipeLayout;
    this.swipeViewBind = swipeViewBind;
    this.swipeViewUnbind = swipeViewUnbind;
    this.versionText = versionText;
  }
}
