/*
 * Builds the binding for the 28-view fragment layout. mapBindings walks the inflated tree once
 * into a 29-slot array, then each slot is cast and passed to the parent constructor. The layout
 * has no variables or expressions, so rebinding only raises and clears one dirty bit, and
 * executeBindings clears it without writing to any view.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class FragmentCarKcdBindingImpl extends FragmentCarKcdBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // No layouts are brought in through include tags.
    sIncludes = null;
    // Ids map to slots 1 through 28. Slot 0 is the root, which is mapped without an id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_tip, 1);
    sViewsWithIds.put(R.id.tv_plate, 2);
    sViewsWithIds.put(R.id.tv_version, 3);
    sViewsWithIds.put(R.id.tv_ctrl_net, 4);
    sViewsWithIds.put(R.id.tv_ctrl_ble, 5);
    sViewsWithIds.put(R.id.tv_connect_count, 6);
    sViewsWithIds.put(R.id.tv_gy_mode, 7);
    sViewsWithIds.put(R.id.iv_share, 8);
    sViewsWithIds.put(R.id.tv_share, 9);
    sViewsWithIds.put(R.id.iv_sos, 10);
    sViewsWithIds.put(R.id.tv_wash, 11);
    sViewsWithIds.put(R.id.ll_dl, 12);
    sViewsWithIds.put(R.id.pb_power, 13);
    sViewsWithIds.put(R.id.tv_power, 14);
    sViewsWithIds.put(R.id.tv_dy_line, 15);
    sViewsWithIds.put(R.id.tv_dy, 16);
    sViewsWithIds.put(R.id.ll_engine, 17);
    sViewsWithIds.put(R.id.iv_engine, 18);
    sViewsWithIds.put(R.id.tv_engine, 19);
    sViewsWithIds.put(R.id.iv_car, 20);
    sViewsWithIds.put(R.id.view_pager, 21);
    sViewsWithIds.put(R.id.iv_indicator, 22);
    sViewsWithIds.put(R.id.log_entry, 23);
    sViewsWithIds.put(R.id.rl_log, 24);
    sViewsWithIds.put(R.id.rv_log, 25);
    sViewsWithIds.put(R.id.tv_clear_log, 26);
    sViewsWithIds.put(R.id.tv_share_log, 27);
    sViewsWithIds.put(R.id.tv_close_log, 28);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public FragmentCarKcdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 29 is the 28 id slots plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }
  public FragmentCarKcdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are zero local fields. Arguments run in the parent's alphabetical order, so ivCar, the
    // first, takes bindings[20] because iv_car maps to 20, and viewPager, the last, takes
    // bindings[21]. A view of another class at a slot throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.TextView) bindings[23]
        , (android.widget.ProgressBar) bindings[13]
        , (android.widget.RelativeLayout) bindings[24]
        , (androidx.recyclerview.widget.RecyclerView) bindings[25]
        , (com.rennefen.digitalcarkey.app.weight.ZLTipView) bindings[1]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (androidx.viewpager.widget.ViewPager) bindings[21]
        );
    // Slot 0 holds the root, which must be a LinearLayout.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view so it can be found from that view later.
    setRootTag(root);
    // Schedules the first rebind pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the flags rather than ORing into them, so after this only bit 0x1 is set.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Uses the same lock as the writers, so the read sees the latest flag.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Returns true for any id, and the value is dropped because no variables exist.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this never asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all the pass does, and hasPendingBindings then reads false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
