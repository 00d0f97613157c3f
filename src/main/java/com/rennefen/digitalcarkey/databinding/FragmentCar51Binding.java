/*
 * Keeps final, typed references to the 41 id-carrying views of this fragment layout: 17 buttons,
 * six image views, nine text views, four layouts, a RecyclerView, a plain View and three widgets
 * from the app.weight package. The concrete subclass maps the views and hands them to the single
 * constructor, which stores each one exactly once.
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

import com.rennefen.digitalcarkey.app.weight.VerifyBleView;
import com.rennefen.digitalcarkey.app.weight.ZLHorizontalScrollView;
import com.rennefen.digitalcarkey.app.weight.ZLTipView;

public abstract class FragmentCar51Binding extends ViewDataBinding {
  /**
   * Taken from slot 26 of the mapped view array (id btn_cdoor_l). btnCdoorR beside it comes from
   * slot 27.
   */
  @NonNull
  public final Button btnCdoorL;
  @NonNull
  public final Button btnCdoorR;
  @NonNull
  public final Button btnClear;
  @NonNull
  public final Button btnClose;
  @NonNull
  public final Button btnConfig;
  @NonNull
  public final Button btnFind;
  /**
   * btnLock and btnUnlock sit in slots 21 and 20, the only buttons mapped before hsvBtn in slot
   * 22.
   */
  @NonNull
  public final Button btnLock;
  @NonNull
  public final Button btnOilOff;
  @NonNull
  public final Button btnOilOn;
  @NonNull
  public final Button btnSafeOff;
  @NonNull
  public final Button btnSafeOn;
  @NonNull
  public final Button btnSos;
  @NonNull
  public final Button btnStart;
  @NonNull
  public final Button btnTrunk;
  @NonNull
  public final Button btnUnlock;
  @NonNull
  public final Button btnWindowDown;
  @NonNull
  public final Button btnWindowUp;
  /**
   * Declared as the app's own VerifyBleView, so the layout's code_card view, the last slot at 41,
   * has to be that class for the concrete constructor's cast to pass.
   */
  @NonNull
  public final VerifyBleView codeCard;
  /**
   * Declared as ZLHorizontalScrollView rather than a platform scroll view, and filled from slot 22
   * (id hsv_btn).
   */
  @NonNull
  public final ZLHorizontalScrollView hsvBtn;
  @NonNull
  public final ImageView ivBle;
  @NonNull
  public final ImageView ivCar;
  @NonNull
  public final ImageView ivGy;
  @NonNull
  public final ImageView ivGyOff;
  @NonNull
  public final ImageView ivNet;
  @NonNull
  public final ImageView ivSafeState;
  @NonNull
  public final LinearLayout llPower;
  @NonNull
  public final RelativeLayout rlBle;
  @NonNull
  public final RelativeLayout rlNet;
  @NonNull
  public final RelativeLayout rlScrollBar;
  /**
   * The RecyclerView comes from slot 38 (id rv_log). This binding sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView rvLog;
  /**
   * Filled from slot 1, the first mapped id (top_tip), and typed as the app's ZLTipView.
   */
  @NonNull
  public final ZLTipView topTip;
  @NonNull
  public final TextView tvConnectCount;
  @NonNull
  public final TextView tvDl;
  @NonNull
  public final TextView tvDy;
  @NonNull
  public final TextView tvEnable;
  @NonNull
  public final TextView tvEngineState;
  @NonNull
  public final TextView tvGyMode;
  @NonNull
  public final TextView tvPlateNo;
  @NonNull
  public final TextView tvPower;
  @NonNull
  public final TextView tvVersion;
  /**
   * Typed as a plain View, so any view class at view_scroll_thumb (slot 37) passes the cast.
   */
  @NonNull
  public final View viewScrollThumb;

  /**
   * Parameters come in alphabetical order of the field names. Passing two views of the same type
   * in swapped positions still compiles but binds them to the wrong fields.
   */
  public FragmentCar51Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnCdoorL, Button btnCdoorR, Button btnClear, Button btnClose,
      Button btnConfig, Button btnFind, Button btnLock, Button btnOilOff, Button btnOilOn,
      Button btnSafeOff, Button btnSafeOn, Button btnSos, Button btnStart, Button btnTrunk,
      Button btnUnlock, Button btnWindowDown, Button btnWindowUp, VerifyBleView codeCard,
      ZLHorizontalScrollView hsvBtn, ImageView ivBle, ImageView ivCar, ImageView ivGy,
      ImageView ivGyOff, ImageView ivNet, ImageView ivSafeState, LinearLayout llPower,
      RelativeLayout rlBle, RelativeLayout rlNet, RelativeLayout rlScrollBar, RecyclerView rvLog,
      ZLTipView topTip, TextView tvConnectCount, TextView tvDl, TextView tvDy, TextView tvEnable,
      TextView tvEngineState, TextView tvGyMode, TextView tvPlateNo, TextView tvPower,
      TextView tvVersion, View viewScrollThumb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCdoorL = btnCdoorL;
    this.btnCdoorR = btnCdoorR;
    this.btnClear = btnClear;
    this.btnClose = btnClose;
    this.btnConfig = btnConfig;
    this.btnFind = btnFind;
    this.btnLock = btnLock;
    this.btnOilOff = btnOilOff;
    this.btnOilOn = btnOilOn;
    this.btnSafeOff = btnSafeOff;
    this.btnSafeOn = btnSafeOn;
    this.btnSos = btnSos;
    this.btnStart = btnStart;
    this.btnTrunk = btnTrunk;
    this.btnUnlock = btnUnlock;
    this.btnWindowDown = btnWindowDown;
    this.btnWindowUp = btnWindowUp;
    this.codeCard = codeCard;
    this.hsvBtn = hsvBtn;
    this.ivBle = ivBle;
    this.ivCar = ivCar;
    this.ivGy = ivGy;
    this.ivGyOff = ivGyOff;
    this.ivNet = ivNet;
    this.ivSafeState = ivSafeState;
    this.llPower = llPower;
    this.rlBle = rlBle;
    this.rlNet = rlNet;
    this.rlScrollBar = rlScrollBar;
    this.rvLog = rvLog;
    this.topTip = topTip;
    this.tvConnectCount = tvConnectCount;
    this.tvDl = tvDl;
    this.tvDy = tvDy;
    this.tvEnable = tvEnable;
    this.tvEngineState = tvEngineState;
    this.tvGyMode = tvGyMode;
    this.tvPlateNo = tvPlateNo;
    this.tvPower = tvPower;
    this.tvVersion = tvVersion;
    this.viewScrollThumb = viewScrollThumb;
  }
}
