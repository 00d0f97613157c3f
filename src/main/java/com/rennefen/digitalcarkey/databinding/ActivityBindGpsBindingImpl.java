/*
 * Builds the binding for a two-view layout, an input and a submit button under a LinearLayout
 * root. mapBindings fills three slots, and the constructor passes two up and keeps the root here.
 * A one-bit mDirtyFlags is the only state: invalidateAll sets it and executeBindings clears it
 * without binding any value.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ActivityBindGpsBindingImpl extends ActivityBindGpsBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // et_input goes to slot 1 and btn_submit to 2, with the root at 0, for three slots.
    sViewsWithIds.put(R.id.et_input, 1);
    sViewsWithIds.put(R.id.btn_submit, 2);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  public ActivityBindGpsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public ActivityBindGpsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // btnSubmit comes first but reads slot 2, and etInput reads slot 1.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.EditText) bindings[1]
        );
    // The root is cast here, after super, and its mapping tag is cleared.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single flag keeps hasPendingBindings true until a bind pass.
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
      // No variables: true is returned for any id, and nothing is kept.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, this always returns false.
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
