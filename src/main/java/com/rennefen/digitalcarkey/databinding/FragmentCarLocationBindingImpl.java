/*
 * Builds the binding for the 15-view layout that holds the map. mapBindings scans the inflated
 * tree once into a 16-slot array, and each slot is cast and handed to the parent. With no
 * variables or expressions, the rebind cycle only raises and clears one dirty bit and never writes
 * to a view.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class FragmentCarLocationBindingImpl extends FragmentCarLocationBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids take slots 1 through 15, starting with mapView at 1. Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mapView, 1);
    sViewsWithIds.put(R.id.tv_plate_no, 2);
    sViewsWithIds.put(R.id.tv_located, 3);
    sViewsWithIds.put(R.id.tip_gps, 4);
    sViewsWithIds.put(R.id.tv_location_time, 5);
    sViewsWithIds.put(R.id.tv_address, 6);
    sViewsWithIds.put(R.id.btn_zoom_in, 7);
    sViewsWithIds.put(R.id.btn_zoom_out, 8);
    sViewsWithIds.put(R.id.btn_my_location, 9);
    sViewsWithIds.put(R.id.btn_locate_car, 10);
    sViewsWithIds.put(R.id.btn_refresh_location, 11);
    sViewsWithIds.put(R.id.btn_navigate, 12);
    sViewsWithIds.put(R.id.btn_driver_record, 13);
    sViewsWithIds.put(R.id.rl_no_location, 14);
    sViewsWithIds.put(R.id.tv_no_location_hint, 15);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public FragmentCarLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 16 is the 15 id slots plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  public FragmentCarLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are zero local fields. Arguments follow the parent's alphabetical order, so
    // btnDriverRecord, the first, takes bindings[13], where btn_driver_record was mapped. The view
    // at slot 1 must be a com.baidu.mapapi MapView for its cast to pass.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[13]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[8]
        , (com.baidu.mapapi.map.MapView) bindings[1]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[2]
        );
    // Slot 0 is the root and must be a LinearLayout.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Ties this binding to the root view so it can be looked up from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x1 is used, and this write replaces any earlier bits.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Returns true for any id and ignores the value.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the bit and writes nothing to the views.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
