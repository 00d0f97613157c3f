/*
 * Keeps final, typed references to the 15 id-carrying views of this layout: seven buttons, six
 * text views, a RelativeLayout and a com.baidu.mapapi MapView. The concrete subclass maps them and
 * passes them to the constructor, which stores each one once.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;

public abstract class FragmentCarLocationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDriverRecord;
  /**
   * btnLocateCar is filled from slot 10 (id btn_locate_car).
   */
  @NonNull
  public final Button btnLocateCar;
  @NonNull
  public final Button btnMyLocation;
  @NonNull
  public final Button btnNavigate;
  @NonNull
  public final Button btnRefreshLocation;
  @NonNull
  public final Button btnZoomIn;
  @NonNull
  public final Button btnZoomOut;
  /**
   * The map view comes from slot 1 (id mapView). This binding stores it but calls none of its
   * lifecycle methods.
   */
  @NonNull
  public final MapView mapView;
  /**
   * Filled from slot 14, and tvNoLocationHint in slot 15 is mapped right after it.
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
  public final TextView tvLocationTime;
  @NonNull
  public final TextView tvNoLocationHint;
  @NonNull
  public final TextView tvPlateNo;

  /**
   * Parameters follow alphabetical field order. Swapping two Button arguments compiles but binds
   * the wrong views.
   */
  public FragmentCarLocationBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnDriverRecord, Button btnLocateCar, Button btnMyLocation,
      Button btnNavigate, Button btnRefreshLocation, Button btnZoomIn, Button btnZoomOut,
      MapView mapView, RelativeLayout rlNoLocation, TextView tipGps, TextView tvAddress,
      TextView tvLocated, TextView tvLocationTime, TextView tvNoLocationHint, TextView tvPlateNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDriverRecord = btnDriverRecord;
    this.btnLocateCar = btnLocateCar;
    this.btnMyLocation = btnMyLocation;
    this.btnNavigate = btnNavigate;
    this.btnRefreshLocation = btnRefreshLocation;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.mapView = mapView;
    this.rlNoLocation = rlNoLocation;
    this.tipGps = tipGps;
    this.tvAddress = tvAddress;
    this.tvLocated = tvLocated;
    this.tvLocationTime = tvLocationTime;
    this.tvNoLocationHint = tvNoLocationHint;
    this.tvPlateNo = tvPlateNo;
  }
}
