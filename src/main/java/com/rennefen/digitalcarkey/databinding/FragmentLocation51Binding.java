/*
 * Holds the location layout's root LinearLayout as locationLayout; it declares no variables.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLocation51Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout locationLayout;

  public FragmentLocation51Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout locationLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationLayout = locationLayout;
  }
}
