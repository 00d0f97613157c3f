/*
 * Declares nine Label51 handles and a LinearLayout root for a layout of labelled entries. They are
 * lCdoorL, lCdoorR, lFind, lOil, lSetSafe, lStart, lTrunk, lWindowDown and lWindowUp. The
 * constructor takes them in that alphabetical order, after the field count and before the root. It
 * passes the root and count to ViewDataBinding and then stores each handle, so callers reach every
 * view without a lookup by id.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBtnConfigBinding extends ViewDataBinding {
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 lCdoorL;
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 lCdoorR;
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 lFind;
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 lOil;
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 lSetSafe;
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 lStart;
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 lTrunk;
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 lWindowDown;
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 lWindowUp;
  @NonNull
  public final LinearLayout rootLayout;

  public ActivityBtnConfigBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, com.rennefen.digitalcarkey.app.weight.Label51 lCdoorL,
      com.rennefen.digitalcarkey.app.weight.Label51 lCdoorR,
      com.rennefen.digitalcarkey.app.weight.Label51 lFind,
      com.rennefen.digitalcarkey.app.weight.Label51 lOil,
      com.rennefen.digitalcarkey.app.weight.Label51 lSetSafe,
      com.rennefen.digitalcarkey.app.weight.Label51 lStart,
      com.rennefen.digitalcarkey.app.weight.Label51 lTrunk,
      com.rennefen.digitalcarkey.app.weight.Label51 lWindowDown,
      com.rennefen.digitalcarkey.app.weight.Label51 lWindowUp, LinearLayout rootLayout) {
    // The base must be built first; the ten final fields are then assigned once and never change.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned straight from its matching parameter, so the order of arguments at
    // the call site decides which view lands where.
    this.lCdoorL = lCdoorL;
    this.lCdoorR = lCdoorR;
    this.lFind = lFind;
    this.lOil = lOil;
    this.lSetSafe = lSetSafe;
    this.lStart = lStart;
    this.lTrunk = lTrunk;
    this.lWindowDown = lWindowDown;
    this.lWindowUp = lWindowUp;
    this.rootLayout = rootLayout;
  }
}
