/*
 * Gives callers the layout's single RecyclerView as a final field; the implementation supplies it
 * once through the constructor, which also passes a local field count to the base class.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityOtaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public ActivityOtaBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
