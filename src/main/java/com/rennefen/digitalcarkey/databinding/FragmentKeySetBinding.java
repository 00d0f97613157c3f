/*
 * Exposes fifteen views of one fragment layout as typed final fields: twelve Label51 rows, a
 * PlateNoView, a LinearLayout and a TextView. A subclass locates the views and passes them in the
 * constructor's parameter order. ViewDataBinding provides the rebind cycle around these
 * references.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;
import com.rennefen.digitalcarkey.app.weight.PlateNoView;

public abstract class FragmentKeySetBinding extends ViewDataBinding {
  @NonNull
  public final Label51 lbBackgroundRun;
  @NonNull
  public final Label51 lbChangeUser;
  @NonNull
  public final Label51 lbCommonSet;
  @NonNull
  public final Label51 lbNfc;
  @NonNull
  public final Label51 lbPair;
  @NonNull
  public final Label51 lbShare;
  @NonNull
  public final Label51 lbShareList;
  @NonNull
  public final Label51 lbUnbind;
  @NonNull
  public final Label51 lbQuery;
  @NonNull
  public final Label51 lbVip;
  @NonNull
  public final PlateNoView plateKeyboard;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final Label51 lbSwitch;
  @NonNull
  public final Label51 lbPlate;
  /**
   * lbVipTrigger is a plain TextView, unlike the Label51 fields with the same prefix.
   */
  @NonNull
  public final TextView lbVipTrigger;

  /**
   * Fields are filled by position, and the order is not grouped by type: contentLayout and
   * lbVipTrigger come after lbSwitch and lbPlate. With twelve Label51 parameters, a caller that
   * misorders them still compiles but binds the wrong rows.
   */
  public FragmentKeySetBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Label51 lbBackgroundRun, Label51 lbChangeUser, Label51 lbCommonSet,
      Label51 lbNfc, Label51 lbPair, Label51 lbShare, Label51 lbShareList, Label51 lbUnbind,
      Label51 lbQuery, Label51 lbVip, PlateNoView plateKeyboard, LinearLayout contentLayout,
      Label51 lbSwitch, Label51 lbPlate, TextView lbVipTrigger) {
    // The base class is set up with the local field count before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.lbBackgroundRun = lbBackgroundRun;
    this.lbChangeUser = lbChangeUser;
    this.lbCommonSet = lbCommonSet;
    this.lbNfc = lbNfc;
    this.lbPair = lbPair;
    this.lbShare = lbShare;
    this.lbShareList = lbShareList;
    this.lbUnbind = lbUnbind;
    this.lbQuery = lbQuery;
    this.lbVip = lbVip;
    this.plateKeyboard = plateKeyboard;
    this.contentLayout = contentLayout;
    this.lbSwitch = lbSwitch;
    this.lbPlate = lbPlate;
    this.lbVipTrigger = lbVipTrigger;
  }
}
