/*
 * Keeps one final reference, to the itemTerminal Label51 row, after passing the binding component,
 * root view and local field count to ViewDataBinding.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityNetMoreBinding extends ViewDataBinding {
  @NonNull
  public final Label51 itemTerminal;

  public ActivityNetMoreBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Label51 itemTerminal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTerminal = itemTerminal;
  }
}
