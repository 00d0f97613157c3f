/*
 * Abstract binding that exposes twelve Label51 views of one layout as final fields. Instances come
 * from ActivityGcSet51BindingImpl, which pulls each view out of the inflated tree by id and hands
 * it to this constructor. The fields are fixed after construction and carry no observed state.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityGcSet51Binding extends ViewDataBinding {
  @NonNull
  public final Label51 lEngineGy;
  @NonNull
  public final Label51 lEngineStep;
  @NonNull
  public final Label51 lKey;
  @NonNull
  public final Label51 lKeyGy;
  @NonNull
  public final Label51 lMy;
  @NonNull
  public final Label51 lOta;
  @NonNull
  public final Label51 lPower;
  @NonNull
  public final Label51 lPress;
  @NonNull
  public final Label51 lReboot;
  @NonNull
  public final Label51 lRemote;
  @NonNull
  public final Label51 lResetParam;
  @NonNull
  public final Label51 lType;

  /**
   * Parameters follow alphabetical field order, not the slot order used by the implementation, so
   * the subclass must pass its slots in this same sequence, for example slot 3 first for
   * lEngineGy.
   */
  public ActivityGcSet51Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Label51 lEngineGy, Label51 lEngineStep, Label51 lKey, Label51 lKeyGy,
      Label51 lMy, Label51 lOta, Label51 lPower, Label51 lPress, Label51 lReboot, Label51 lRemote,
      Label51 lResetParam, Label51 lType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lEngineGy = lEngineGy;
    this.lEngineStep = lEngineStep;
    this.lKey = lKey;
    this.lKeyGy = lKeyGy;
    this.lMy = lMy;
    this.lOta = lOta;
    this.lPower = lPower;
    this.lPress = lPress;
    this.lReboot = lReboot;
    this.lRemote = lRemote;
    this.lResetParam = lResetParam;
    this.lType = lType;
  }
}
