/*
 * Concrete binding that resolves the twenty-two named views of ActivityGenCmdBinding.
 * sViewsWithIds gives each view id a slot from 1 to 22, and mapBindings walks the root and fills a
 * 23-slot array. The array constructor casts the slots into the parent's fields and keeps slot 0
 * as the root LinearLayout. With no variables or expressions, the dirty flag only records whether
 * a rebind has been requested since the last executeBindings.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ActivityGenCmdBindingImpl extends ActivityGenCmdBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids are numbered in the order listed, starting at 1 because slot 0 holds the root; these
    // numbers are the indices read back in the constructor below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_action_share, 1);
    sViewsWithIds.put(R.id.et_vin, 2);
    sViewsWithIds.put(R.id.gs_power, 3);
    sViewsWithIds.put(R.id.gs_unlock, 4);
    sViewsWithIds.put(R.id.gs_lock, 5);
    sViewsWithIds.put(R.id.gs_found, 6);
    sViewsWithIds.put(R.id.gs_trunk, 7);
    sViewsWithIds.put(R.id.gs_start, 8);
    sViewsWithIds.put(R.id.gs_left_door, 9);
    sViewsWithIds.put(R.id.gs_right_door, 10);
    sViewsWithIds.put(R.id.gs_window_up, 11);
    sViewsWithIds.put(R.id.gs_window_down, 12);
    sViewsWithIds.put(R.id.cb_window_all, 13);
    sViewsWithIds.put(R.id.cb_btn_window_up, 14);
    sViewsWithIds.put(R.id.cb_btn_window_down, 15);
    sViewsWithIds.put(R.id.cb_window_left_down, 16);
    sViewsWithIds.put(R.id.cb_window_right_down, 17);
    sViewsWithIds.put(R.id.cb_ac_up, 18);
    sViewsWithIds.put(R.id.cb_ac_down, 19);
    sViewsWithIds.put(R.id.cb_left_up, 20);
    sViewsWithIds.put(R.id.cb_left_down, 21);
    sViewsWithIds.put(R.id.cb_trunk_all, 22);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public ActivityGenCmdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // An array size of 23 covers the twenty-two mapped ids plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  public ActivityGenCmdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are mapped to the parent's grouped parameter order. R.id.cb_ac_down is slot 19 and
    // becomes the first argument, cbAcDown. R.id.et_vin is slot 2 and lands as etVin at the head
    // of the Label51 group. R.id.iv_action_share, in slot 1, ends the list as ivActionShare. A
    // view of another class throws ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[19]
        , (android.widget.CheckBox) bindings[18]
        , (android.widget.CheckBox) bindings[15]
        , (android.widget.CheckBox) bindings[14]
        , (android.widget.CheckBox) bindings[21]
        , (android.widget.CheckBox) bindings[20]
        , (android.widget.CheckBox) bindings[22]
        , (android.widget.CheckBox) bindings[13]
        , (android.widget.CheckBox) bindings[16]
        , (android.widget.CheckBox) bindings[17]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[2]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[6]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[9]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[5]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[3]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[10]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[8]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[7]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[4]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[12]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[11]
        , (android.widget.ImageView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called last so that the all-ones field initializer is replaced by 0x1 and a rebind is
    // requested for the newly built binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Any variable id is reported as set, yet no field changes, because this binding holds none.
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
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
