/*
 * Abstract binding holding six Label51 views of one layout in final fields. Its constructor stores
 * the references supplied by the implementation and forwards the component, root and
 * observed-field count to ViewDataBinding.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityGySetBinding extends ViewDataBinding {
  @NonNull
  public final Label51 itemPair;
  @NonNull
  public final Label51 itemRefresh;
  @NonNull
  public final Label51 itemSensitivity;
  @NonNull
  public final Label51 itemSignal;
  @NonNull
  public final Label51 itemStatus;
  @NonNull
  public final Label51 itemZoom;

  /**
   * The order is alphabetical, itemPair through itemZoom, and the subclass passes slots to match,
   * for example slot 5 for itemPair.
   */
  public ActivityGySetBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Label51 itemPair, Label51 itemRefresh, Label51 itemSensitivity,
      Label51 itemSignal, Label51 itemStatus, Label51 itemZoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPair = itemPair;
    this.itemRefresh = itemRefresh;
    this.itemSensitivity = itemSensitivity;
    this.itemSignal = itemSignal;
    this.itemStatus = itemStatus;
    this.itemZoom = itemZoom;
  }
}
