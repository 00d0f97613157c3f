/*
 * Abstract binding exposing eight Label51 views of one layout as final fields. The implementation
 * finds them by id and passes them to the constructor. Beyond storing those references and handing
 * the observed-field count to ViewDataBinding, nothing happens here.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityGySet51Binding extends ViewDataBinding {
  @NonNull
  public final Label51 breakLockItem;
  @NonNull
  public final Label51 checkLockItem;
  @NonNull
  public final Label51 lockCountItem;
  @NonNull
  public final Label51 lockWindowItem;
  @NonNull
  public final Label51 pairCountItem;
  @NonNull
  public final Label51 pairItem;
  @NonNull
  public final Label51 sensitivityItem;
  @NonNull
  public final Label51 statusItem;

  /**
   * Parameters run in alphabetical field order, from breakLockItem to statusItem; the subclass
   * supplies array slots in this order, such as slot 4 for breakLockItem.
   */
  public ActivityGySet51Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Label51 breakLockItem, Label51 checkLockItem, Label51 lockCountItem,
      Label51 lockWindowItem, Label51 pairCountItem, Label51 pairItem, Label51 sensitivityItem,
      Label51 statusItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breakLockItem = breakLockItem;
    this.checkLockItem = checkLockItem;
    this.lockCountItem = lockCountItem;
    this.lockWindowItem = lockWindowItem;
    this.pairCountItem = pairCountItem;
    this.pairItem = pairItem;
    this.sensitivityItem = sensitivityItem;
    this.statusItem = statusItem;
  }
}
