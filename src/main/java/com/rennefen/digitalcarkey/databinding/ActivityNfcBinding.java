/*
 * Exposes three views of a layout, a Button, a RecyclerView and a TextView, as final non-null
 * fields. ActivityNfcBindingImpl locates them and passes them in, and the constructor only stores
 * them after the base class is set up.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityNfcBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView tvCount;

  public ActivityNfcBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnAdd, RecyclerView recyclerView, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
  }
}
