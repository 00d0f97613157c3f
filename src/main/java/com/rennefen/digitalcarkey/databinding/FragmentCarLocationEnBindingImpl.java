/*
 * Builds the binding for the 12-view layout. mapBindings walks the inflated tree once into a
 * 13-slot array, and each slot is cast and passed to the parent constructor. No variables or
 * expressions exist, so rebinding only raises and clears one dirty bit without touching a view.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class FragmentCarLocationEnBindingImpl extends FragmentCarLocationEnBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids take slots 1 through 12. Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_plate_no, 1);
    sViewsWithIds.put(R.id.tv_located, 2);
    sViewsWithIds.put(R.id.tip_gps, 3);
    sViewsWithIds.put(R.id.tv_address, 4);
    sViewsWithIds.put(R.id.btn_zoom_in, 5);
    sViewsWithIds.put(R.id.btn_zoom_out, 6);
    sViewsWithIds.put(R.id.btn_locate_car, 7);
    sViewsWithIds.put(R.id.btn_refresh, 8);
    sViewsWithIds.put(R.id.btn_navigate, 9);
    sViewsWithIds.put(R.id.btn_drive_record, 10);
    sViewsWithIds.put(R.id.rl_no_location, 11);
    sViewsWithIds.put(R.id.tv_no_location_hint, 12);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public FragmentCarLocationEnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 13 is the 12 id slots plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  public FragmentCarLocationEnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are zero local fields. Arguments follow the parent's alphabetical order, so
    // btnDriveRecord, the first, takes bindings[10] and tvPlateNo, the last, takes bindings[1]. A
    // view of another class at a slot throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[6]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[1]
        );
    // Slot 0, the root, must be a LinearLayout.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Ties this binding to the root view so it can be looked up from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags with 0x1 so the next pass has work pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A nonzero flag means a pass is pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Returns true for any id, and the value is dropped.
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
      // Clears the bit, and no view is written.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
