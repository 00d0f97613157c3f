/*
 * Exposes three Buttons, a RecyclerView and four TextViews of one fragment layout as typed final
 * fields. A subclass locates the views and passes them to the constructor, and ViewDataBinding
 * handles rebinding around them.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCmd3vBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClear;
  @NonNull
  public final Button btnQuery;
  @NonNull
  public final Button btnSend;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView tvDd;
  @NonNull
  public final TextView tvRecord;
  @NonNull
  public final TextView tvSd;
  @NonNull
  public final TextView tvWcz;

  /**
   * Assignment is positional. The three Buttons share a type, as do the four TextViews, so
   * swapping any two within a group compiles but wires the fields to the wrong views.
   */
  public FragmentCmd3vBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnClear, Button btnQuery, Button btnSend,
      RecyclerView recyclerView, TextView tvDd, TextView tvRecord, TextView tvSd, TextView tvWcz) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.btnQuery = btnQuery;
    this.btnSend = btnSend;
    this.recyclerView = recyclerView;
    this.tvDd = tvDd;
    this.tvRecord = tvRecord;
    this.tvSd = tvSd;
    this.tvWcz = tvWcz;
  }
}
