/*
 * Builds the binding for the fragment layout with 41 id-carrying views. It scans the inflated tree
 * once into a 42-slot array and hands each slot, cast to its declared type, to the parent
 * constructor. There are no variables, expressions or observed fields, so the rebind cycle only
 * raises and clears one dirty bit. invalidateAll raises it and asks for a rebind, executeBindings
 * clears it and writes to no view, and hasPendingBindings reports it.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class FragmentCar51BindingImpl extends FragmentCar51Binding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // No layouts are pulled in with include, so mapBindings gets no included-layout table.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_tip, 1);
    sViewsWithIds.put(R.id.tv_plate_no, 2);
    sViewsWithIds.put(R.id.tv_version, 3);
    sViewsWithIds.put(R.id.rl_net, 4);
    sViewsWithIds.put(R.id.iv_net, 5);
    sViewsWithIds.put(R.id.rl_ble, 6);
    sViewsWithIds.put(R.id.iv_ble, 7);
    sViewsWithIds.put(R.id.tv_connect_count, 8);
    sViewsWithIds.put(R.id.tv_gy_mode, 9);
    sViewsWithIds.put(R.id.iv_gy, 10);
    sViewsWithIds.put(R.id.iv_gy_off, 11);
    sViewsWithIds.put(R.id.ll_power, 12);
    sViewsWithIds.put(R.id.tv_power, 13);
    sViewsWithIds.put(R.id.tv_dy, 14);
    sViewsWithIds.put(R.id.tv_dl, 15);
    sViewsWithIds.put(R.id.iv_car, 16);
    sViewsWithIds.put(R.id.iv_safe_state, 17);
    sViewsWithIds.put(R.id.tv_engine_state, 18);
    sViewsWithIds.put(R.id.tv_enable, 19);
    sViewsWithIds.put(R.id.btn_unlock, 20);
    sViewsWithIds.put(R.id.btn_lock, 21);
    sViewsWithIds.put(R.id.hsv_btn, 22);
    sViewsWithIds.put(R.id.btn_start, 23);
    sViewsWithIds.put(R.id.btn_trunk, 24);
    sViewsWithIds.put(R.id.btn_find, 25);
    sViewsWithIds.put(R.id.btn_cdoor_l, 26);
    sViewsWithIds.put(R.id.btn_cdoor_r, 27);
    sViewsWithIds.put(R.id.btn_window_up, 28);
    sViewsWithIds.put(R.id.btn_window_down, 29);
    sViewsWithIds.put(R.id.btn_oil_on, 30);
    sViewsWithIds.put(R.id.btn_oil_off, 31);
    sViewsWithIds.put(R.id.btn_safe_on, 32);
    sViewsWithIds.put(R.id.btn_safe_off, 33);
    sViewsWithIds.put(R.id.btn_sos, 34);
    sViewsWithIds.put(R.id.btn_config, 35);
    sViewsWithIds.put(R.id.rl_scroll_bar, 36);
    sViewsWithIds.put(R.id.view_scroll_thumb, 37);
    sViewsWithIds.put(R.id.rv_log, 38);
    sViewsWithIds.put(R.id.btn_clear, 39);
    sViewsWithIds.put(R.id.btn_close, 40);
    sViewsWithIds.put(R.id.code_card, 41);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public FragmentCar51BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 42 is the 41 id slots plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
  }
  public FragmentCar51BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are zero local fields. Arguments follow the parent's alphabetical parameter order
    // rather than slot order: btnCdoorL, the first parameter, takes bindings[26] because
    // btn_cdoor_l was put at 26. A layout view of a different class at any slot throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[26]
        , (android.widget.Button) bindings[27]
        , (android.widget.Button) bindings[39]
        , (android.widget.Button) bindings[40]
        , (android.widget.Button) bindings[35]
        , (android.widget.Button) bindings[25]
        , (android.widget.Button) bindings[21]
        , (android.widget.Button) bindings[31]
        , (android.widget.Button) bindings[30]
        , (android.widget.Button) bindings[33]
        , (android.widget.Button) bindings[32]
        , (android.widget.Button) bindings[34]
        , (android.widget.Button) bindings[23]
        , (android.widget.Button) bindings[24]
        , (android.widget.Button) bindings[20]
        , (android.widget.Button) bindings[29]
        , (android.widget.Button) bindings[28]
        , (com.rennefen.digitalcarkey.app.weight.VerifyBleView) bindings[41]
        , (com.rennefen.digitalcarkey.app.weight.ZLHorizontalScrollView) bindings[22]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[36]
        , (androidx.recyclerview.widget.RecyclerView) bindings[38]
        , (com.rennefen.digitalcarkey.app.weight.ZLTipView) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[37]
        );
    // Slot 0 holds the root view, which must be a LinearLayout for this cast.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Marks the single flag as pending so the first scheduled pass runs executeBindings once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x1 is ever raised, and any nonzero value counts as pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Shares the lock on this with invalidateAll and executeBindings, so a read here sees their
    // latest write.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Reports true for any variableId and keeps nothing, because the binding holds no variables.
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
      // Clearing the flags is the whole pass. No view is written, so hasPendingBindings turns
      // false right after.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
