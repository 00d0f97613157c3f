/*
 * Holds thirty-six views of a car control layout as final fields, plus a CarViewModel reference
 * for the layout's data. The constructor hands the views in once, in field declaration order, and
 * they are never replaced. The view model goes only through the abstract setViewModel, so the
 * subclass decides how mViewModel is stored and what gets rebound. setVmDatas and getVmDatas are
 * thin aliases over that path.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rennefen.digitalcarkey.viewmodel.state.CarViewModel;

public abstract class ActivityCarTldBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClear;
  @NonNull
  public final ImageView connectIcon;
  @NonNull
  public final ImageView ivCar;
  @NonNull
  public final ImageView accIcon;
  /**
   * btnGySet and btnGySwitch are typed LinearLayout despite the btn prefix, so code must not cast
   * them to Button.
   */
  @NonNull
  public final LinearLayout btnGySet;
  @NonNull
  public final LinearLayout btnGySwitch;
  @NonNull
  public final LinearLayout llGyState;
  @NonNull
  public final LinearLayout connectStatus;
  @NonNull
  public final RelativeLayout clTestTap;
  @NonNull
  public final RelativeLayout connectBackground;
  @NonNull
  public final RelativeLayout btnConnect;
  @NonNull
  public final LinearLayout rootLayout;
  /**
   * rvLog is the only list view in this layout; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvLog;
  @NonNull
  public final ImageView ivAccessory;
  @NonNull
  public final ImageView ivTailBox;
  @NonNull
  public final ImageView ivWash;
  @NonNull
  public final LinearLayout btnAccessory;
  @NonNull
  public final LinearLayout btnWash;
  @NonNull
  public final TextView tvRemainTime;
  @NonNull
  public final TextView accText;
  @NonNull
  public final TextView tvPlateNo;
  @NonNull
  public final TextView btnKeyList;
  @NonNull
  public final TextView btnKeyCommonSet;
  @NonNull
  public final TextView btnDeleteCar;
  @NonNull
  public final TextView btnFindCar;
  @NonNull
  public final TextView tvLabel;
  @NonNull
  public final TextView tvGyMode;
  @NonNull
  public final TextView btnLock;
  @NonNull
  public final TextView tvMacAddress;
  /**
   * btnLocation is an ImageView, unlike the btn-prefixed TextViews around it.
   */
  @NonNull
  public final ImageView btnLocation;
  @NonNull
  public final TextView tvCountdown;
  @NonNull
  public final TextView btnKeySet;
  @NonNull
  public final TextView btnTailBox;
  @NonNull
  public final TextView btnUnlock;
  @NonNull
  public final TextView btnAuxTwo;
  @NonNull
  public final TextView btnAuxOne;

  /**
   * Arguments must follow field declaration order exactly. Many neighbouring parameters share a
   * type, such as the run of eleven TextViews, so a swap would still compile and bind the wrong
   * view.
   */
  public ActivityCarTldBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnClear, ImageView connectIcon, ImageView ivCar,
      ImageView accIcon, LinearLayout btnGySet, LinearLayout btnGySwitch, LinearLayout llGyState,
      LinearLayout connectStatus, RelativeLayout clTestTap, RelativeLayout connectBackground,
      RelativeLayout btnConnect, LinearLayout rootLayout, RecyclerView rvLog, ImageView ivAccessory,
      ImageView ivTailBox, ImageView ivWash, LinearLayout btnAccessory, LinearLayout btnWash,
      TextView tvRemainTime, TextView accText, TextView tvPlateNo, TextView btnKeyList,
      TextView btnKeyCommonSet, TextView btnDeleteCar, TextView btnFindCar, TextView tvLabel,
      TextView tvGyMode, TextView btnLock, TextView tvMacAddress, ImageView btnLocation,
      TextView tvCountdown, TextView btnKeySet, TextView btnTailBox, TextView btnUnlock,
      TextView btnAuxTwo, TextView btnAuxOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.connectIcon = connectIcon;
    this.ivCar = ivCar;
    this.accIcon = accIcon;
    this.btnGySet = btnGySet;
    this.btnGySwitch = btnGySwitch;
    this.llGyState = llGyState;
    this.connectStatus = connectStatus;
    this.clTestTap = clTestTap;
    this.connectBackground = connectBackground;
    this.btnConnect = btnConnect;
    this.rootLayout = rootLayout;
    this.rvLog = rvLog;
    this.ivAccessory = ivAccessory;
    this.ivTailBox = ivTailBox;
    this.ivWash = ivWash;
    this.btnAccessory = btnAccessory;
    this.btnWash = btnWash;
    this.tvRemainTime = tvRemainTime;
    this.accText = accText;
    this.tvPlateNo = tvPlateNo;
    this.btnKeyList = btnKeyList;
    this.btnKeyCommonSet = btnKeyCommonSet;
    this.btnDeleteCar = btnDeleteCar;
    this.btnFindCar = btnFindCar;
    this.tvLabel = tvLabel;
    this.tvGyMode = tvGyMode;
    this.btnLock = btnLock;
    this.tvMacAddress = tvMacAddress;
    this.btnLocation = btnLocation;
    this.tvCountdown = tvCountdown;
    this.btnKeySet = btnKeySet;
    this.btnTailBox = btnTailBox;
    this.btnUnlock = btnUnlock;
    this.btnAuxTwo = btnAuxTwo;
    this.btnAuxOne = btnAuxOne;
  }

  /**
   * Public and mutable; assigning it directly bypasses setViewModel, so any rebind that method
   * performs does not happen.
   */
  public CarViewModel mViewModel;

  /**
   * Abstract: the subclass decides whether the value lands in mViewModel and how views are
   * refreshed; null is allowed.
   */
  public abstract void setViewModel(@Nullable CarViewModel viewModel);

  /**
   * Reads mViewModel directly, so it returns null until something stores a view model there.
   */
  public CarViewModel getVmDatas() { return mViewModel; }
  /**
   * Only forwards to setViewModel, so both setters behave the same.
   */
  public void setVmDatas(CarViewModel vmDatas) { setViewModel(vmDatas); }
}
