/*
 * Holds final references to a layout's five Label51 rows, its content LinearLayout, a
 * SwipeRefreshLayout and a confirm text view. The views are stored once the binding component,
 * root view and local field count have reached ViewDataBinding.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityKeyPowerSetBinding extends ViewDataBinding {
  @NonNull
  public final Label51 pwSwitch2;
  @NonNull
  public final Label51 settingDuration;
  @NonNull
  public final Label51 setting;
  @NonNull
  public final Label51 pwSwitch;
  @NonNull
  public final Label51 settingWarn;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final TextView tvConfirm;

  /**
   * Five arguments share the Label51 type, so their order is checked only by position and not by
   * the compiler.
   */
  public ActivityKeyPowerSetBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Label51 pwSwitch2, Label51 settingDuration, Label51 setting,
      Label51 pwSwitch, Label51 settingWarn, LinearLayout contentLayout,
      SwipeRefreshLayout swipeRefresh, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pwSwitch2 = pwSwitch2;
    this.settingDuration = settingDuration;
    this.setting = setting;
    this.pwSwitch = pwSwitch;
    this.settingWarn = settingWarn;
    this.contentLayout = contentLayout;
    this.swipeRefresh = swipeRefresh;
    this.tvConfirm = tvConfirm;
  }

  /**
   * The item getters do not follow the field names: getItemIdleDelay returns settingDuration,
   * getItemLockDelay returns setting, getItemLongPower returns pwSwitch2, and getItemUnlockDelay
   * returns settingWarn. pwSwitch, contentLayout and tvConfirm have no getter and are read as
   * fields.
   */
  public SwipeRefreshLayout getSwipeLayout() { return swipeRefresh; }
  public Label51 getItemIdleDelay() { return settingDuration; }
  public Label51 getItemLockDelay() { return setting; }
  public Label51 getItemLongPower() { return pwSwitch2; }
  public Label51 getItemUnlockDelay() { return settingWarn; }
}
