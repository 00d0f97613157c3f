/*
 * Holds the layout's one RecyclerView, rlList, in a final field set once by the constructor, so
 * callers reach it without an id lookup.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rlList;

  /**
   * Stores the view exactly as given; the superclass keeps the root view and binding component.
   */
  public ActivityAboutBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, RecyclerView rlList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlList = rlList;
  }
}
