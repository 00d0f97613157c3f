/*
 * Keeps final references to a layout's btnCheck text view and btnNext button so an activity can
 * reach both without looking up views.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGyStep2Binding extends ViewDataBinding {
  @NonNull
  public final TextView btnCheck;
  @NonNull
  public final Button btnNext;

  public ActivityGyStep2Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView btnCheck, Button btnNext) {
    // ViewDataBinding receives the binding component, root view and local field count before the
    // two views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheck = btnCheck;
    this.btnNext = btnNext;
  }
}
