/*
 * Exposes nine Label51 views and the root LinearLayout of a key-configuration layout as public
 * final fields. A subclass maps the views from the inflated layout and passes them in. Each field
 * is assigned once, and the class adds no behaviour beyond ViewDataBinding.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityKeyConfig51Binding extends ViewDataBinding {
  @NonNull
  public final Label51 keyCdoorL;

  @NonNull
  public final Label51 keyCdoorR;

  @NonNull
  public final Label51 keyFind;

  @NonNull
  public final Label51 keyLock;

  @NonNull
  public final Label51 keyStart;

  @NonNull
  public final Label51 keyTrunk;

  @NonNull
  public final Label51 keyUnlock;

  @NonNull
  public final Label51 windowDown;

  @NonNull
  public final Label51 windowUp;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The subclass's casts must follow this parameter order, keyCdoorL first and rootLayout last.
   * Swapping two Label51 arguments compiles but binds the wrong views.
   */
  public ActivityKeyConfig51Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Label51 keyCdoorL, Label51 keyCdoorR, Label51 keyFind, Label51 keyLock, Label51 keyStart,
      Label51 keyTrunk, Label51 keyUnlock, Label51 windowDown, Label51 windowUp,
      LinearLayout rootLayout) {
    // _localFieldCount is how many observable fields ViewDataBinding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.keyCdoorL = keyCdoorL;
    this.keyCdoorR = keyCdoorR;
    this.keyFind = keyFind;
    this.keyLock = keyLock;
    this.keyStart = keyStart;
    this.keyTrunk = keyTrunk;
    this.keyUnlock = keyUnlock;
    this.windowDown = windowDown;
    this.windowUp = windowUp;
    this.rootLayout = rootLayout;
  }
}
