/*
 * Keeps final, typed references to the 12 id-carrying views of this layout: six buttons, five text
 * views and a RelativeLayout, with no map view among them. The concrete subclass maps them and
 * passes them to the constructor.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCarLocationEnBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDriveRecord;
  @NonNull
  public final Button btnLocateCar;
  @NonNull
  public final Button btnNavigate;
  /**
   * Filled from slot 8 (id btn_refresh).
   */
  @NonNull
  public final Button btnRefresh;
  @NonNull
  public final Button btnZoomIn;
  @NonNull
  public final Button btnZoomOut;
  /**
   * Filled from slot 11, with tvNoLocationHint at slot 12 mapped right after it.
   */
  @NonNull
  public final RelativeLayout rlNoLocation;
  @NonNull
  public final TextView tipGps;
  @NonNull
  public final TextView tvAddress;
  @NonNull
  public final TextView tvLocated;
  @NonNull
  public final TextView tvNoLocationHint;
  @NonNull
  public final TextView tvPlateNo;

  /**
   * Parameters follow alphabetical field order. Swapping two Button or TextView arguments compiles
   * but binds the wrong views.
   */
  public FragmentCarLocationEnBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnDriveRecord, Button btnLocateCar, Button btnNavigate,
      Button btnRefresh, Button btnZoomIn, Button btnZoomOut, RelativeLayout rlNoLocation,
      TextView tipGps, TextView tvAddress, TextView tvLocated, TextView tvNoLocationHint,
      TextView tvPlateNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDriveRecord = btnDriveRecord;
    this.btnLocateCar = btnLocateCar;
    this.btnNavigate = btnNavigate;
    this.btnRefresh = btnRefresh;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.rlNoLocation = rlNoLocation;
    this.tipGps = tipGps;
    this.tvAddress = tvAddress;
    this.tvLocated = tvLocated;
    this.tvNoLocationHint = tvNoLocationHint;
    this.tvPlateNo = tvPlateNo;
  }
}
