/*
 * Binds a LinearLayout root that holds eight views found by id. The short constructor has
 * mapBindings fill a nine-slot array using the index table built in the static block. The long
 * constructor casts each slot and passes it to the superclass in that class's parameter order.
 * Since the layout has no variables, binding passes only clear the dirty flag.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ActivityAddAuthorBindingImpl extends ActivityAddAuthorBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids take indices 1 to 8, and index 0 is reserved for the root, so the array needs nine
    // slots.
    sViewsWithIds.put(R.id.plate_no_view, 1);
    sViewsWithIds.put(R.id.grant_name, 2);
    sViewsWithIds.put(R.id.grant_mobile, 3);
    sViewsWithIds.put(R.id.begin_time_view, 4);
    sViewsWithIds.put(R.id.end_time_view, 5);
    sViewsWithIds.put(R.id.ctrl_switch_one, 6);
    sViewsWithIds.put(R.id.ctrl_switch_two, 7);
    sViewsWithIds.put(R.id.save_button, 8);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public ActivityAddAuthorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public ActivityAddAuthorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to fit the superclass's alphabetical parameters. For example,
    // begin_time_view was given index 4, so bindings[4] goes first as beginTimeView, and
    // plate_no_view at index 1 becomes the seventh argument.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[6]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[3]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[2]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[1]
        , (android.widget.Button) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag after mapping; setRootTag then links this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
