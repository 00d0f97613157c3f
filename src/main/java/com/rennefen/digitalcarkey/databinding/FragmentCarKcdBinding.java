/*
 * Keeps final, typed references to the 28 id-carrying views of this fragment layout: 16 text
 * views, five image views, three layouts, a ProgressBar, a RecyclerView, a ViewPager and the app's
 * ZLTipView. The concrete subclass maps them and passes them to the single constructor, which
 * stores each one once.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rennefen.digitalcarkey.app.weight.ZLTipView;

public abstract class FragmentCarKcdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCar;
  @NonNull
  public final ImageView ivEngine;
  @NonNull
  public final ImageView ivIndicator;
  @NonNull
  public final ImageView ivShare;
  @NonNull
  public final ImageView ivSos;
  @NonNull
  public final LinearLayout llDl;
  @NonNull
  public final LinearLayout llEngine;
  /**
   * A TextView despite the missing tv prefix, filled from slot 23 (id log_entry).
   */
  @NonNull
  public final TextView logEntry;
  /**
   * The ProgressBar comes from slot 13 (id pb_power). This binding sets no progress on it.
   */
  @NonNull
  public final ProgressBar pbPower;
  /**
   * rlLog from slot 24 and rvLog from slot 25 sit side by side in the map, between log_entry and
   * tv_clear_log.
   */
  @NonNull
  public final RelativeLayout rlLog;
  @NonNull
  public final RecyclerView rvLog;
  /**
   * Filled from slot 1, the first mapped id, and typed as the app's ZLTipView.
   */
  @NonNull
  public final ZLTipView topTip;
  @NonNull
  public final TextView tvClearLog;
  @NonNull
  public final TextView tvCloseLog;
  @NonNull
  public final TextView tvConnectCount;
  @NonNull
  public final TextView tvCtrlBle;
  @NonNull
  public final TextView tvCtrlNet;
  @NonNull
  public final TextView tvDy;
  /**
   * tvDyLine and tvDy sit in slots 15 and 16, so their order in the id map is the reverse of this
   * field order.
   */
  @NonNull
  public final TextView tvDyLine;
  @NonNull
  public final TextView tvEngine;
  @NonNull
  public final TextView tvGyMode;
  @NonNull
  public final TextView tvPlate;
  @NonNull
  public final TextView tvPower;
  @NonNull
  public final TextView tvShare;
  @NonNull
  public final TextView tvShareLog;
  @NonNull
  public final TextView tvVersion;
  @NonNull
  public final TextView tvWash;
  /**
   * The ViewPager comes from slot 21 (id view_pager). This binding sets no adapter on it.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters follow alphabetical field order. Swapping two TextView arguments compiles but binds
   * the wrong views.
   */
  public FragmentCarKcdBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ImageView ivCar, ImageView ivEngine, ImageView ivIndicator,
      ImageView ivShare, ImageView ivSos, LinearLayout llDl, LinearLayout llEngine,
      TextView logEntry, ProgressBar pbPower, RelativeLayout rlLog, RecyclerView rvLog,
      ZLTipView topTip, TextView tvClearLog, TextView tvCloseLog, TextView tvConnectCount,
      TextView tvCtrlBle, TextView tvCtrlNet, TextView tvDy, TextView tvDyLine, TextView tvEngine,
      TextView tvGyMode, TextView tvPlate, TextView tvPower, TextView tvShare, TextView tvShareLog,
      TextView tvVersion, TextView tvWash, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCar = ivCar;
    this.ivEngine = ivEngine;
    this.ivIndicator = ivIndicator;
    this.ivShare = ivShare;
    this.ivSos = ivSos;
    this.llDl = llDl;
    this.llEngine = llEngine;
    this.logEntry = logEntry;
    this.pbPower = pbPower;
    this.rlLog = rlLog;
    this.rvLog = rvLog;
    this.topTip = topTip;
    this.tvClearLog = tvClearLog;
    this.tvCloseLog = tvCloseLog;
    this.tvConnectCount = tvConnectCount;
    this.tvCtrlBle = tvCtrlBle;
    this.tvCtrlNet = tvCtrlNet;
    this.tvDy = tvDy;
    this.tvDyLine = tvDyLine;
    this.tvEngine = tvEngine;
    this.tvGyMode = tvGyMode;
    this.tvPlate = tvPlate;
    this.tvPower = tvPower;
    this.tvShare = tvShare;
    this.tvShareLog = tvShareLog;
    this.tvVersion = tvVersion;
    this.tvWash = tvWash;
    this.viewPager = viewPager;
  }
}
