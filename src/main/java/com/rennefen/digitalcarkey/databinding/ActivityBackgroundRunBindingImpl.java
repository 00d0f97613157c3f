/*
 * Builds the binding for the three-label layout. mapBindings fills a four-slot array, and the
 * constructor casts slot 0 to the root and slots 1–3 to the labels before scheduling a first pass.
 * With no variables and no observed fields, the only state is the one-bit mDirtyFlags:
 * invalidateAll sets it and executeBindings clears it without updating any view.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ActivityBackgroundRunBindingImpl extends ActivityBackgroundRunBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // l_power goes to slot 1, l_background to 2 and btn_shut to 3; slot 0 is the root, which makes
    // four slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.l_power, 1);
    sViewsWithIds.put(R.id.l_background, 2);
    sViewsWithIds.put(R.id.btn_shut, 3);
  }

  public ActivityBackgroundRunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public ActivityBackgroundRunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: btnShut takes slot 3,
    // lBackground 2, lPower 1.
    super(bindingComponent, root, 0
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[3]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[2]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        );
    // rootLayout is already assigned by super, so its mapping tag can be cleared here.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag, and hasPendingBindings reports true until executeBindings zeroes it.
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
      // Any variable id is reported as set, and nothing is stored.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so no change can mark this binding dirty.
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
