/*
 * Builds the binding for the nine-label layout. mapBindings fills ten slots, and the constructor
 * passes all of them to the parent in its parameter order, the root included. One dirty bit is set
 * by invalidateAll and cleared by executeBindings. No variables or observed fields exist, so that
 * bit is the only state.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ActivityBtnConfigBindingImpl extends ActivityBtnConfigBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots follow the ids: l_find 1, l_trunk 2, l_start 3, l_cdoor_l 4, l_cdoor_r 5, l_window_up
    // 6, l_window_down 7, l_oil 8 and l_set_safe 9; the root is 0, so ten slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.l_find, 1);
    sViewsWithIds.put(R.id.l_trunk, 2);
    sViewsWithIds.put(R.id.l_start, 3);
    sViewsWithIds.put(R.id.l_cdoor_l, 4);
    sViewsWithIds.put(R.id.l_cdoor_r, 5);
    sViewsWithIds.put(R.id.l_window_up, 6);
    sViewsWithIds.put(R.id.l_window_down, 7);
    sViewsWithIds.put(R.id.l_oil, 8);
    sViewsWithIds.put(R.id.l_set_safe, 9);
  }

  public ActivityBtnConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public ActivityBtnConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's alphabetical order, so the slots arrive shuffled: lCdoorL
    // reads slot 4, lFind 1, lOil 8, lWindowUp 6, and the root slot 0 comes last.
    super(bindingComponent, root, 0
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[4]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[5]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[1]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[8]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[9]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[3]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[2]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[7]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[6]
        , (android.widget.LinearLayout) bindings[0]
        );
    // The parent already holds rootLayout, so only its mapping tag needs clearing here.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The first pass is scheduled only once every field and the root tag are in place.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single flag makes hasPendingBindings true until the next bind pass.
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
      // The layout has no variables, so any id is reported as set and dropped.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a field count of 0, no change notification can arrive here.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole bind pass, since no view takes a bound value.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
