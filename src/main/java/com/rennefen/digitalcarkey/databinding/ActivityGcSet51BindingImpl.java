/*
 * Concrete binding for the layout behind ActivityGcSet51Binding. A static table maps twelve view
 * ids to array slots 1 through 12, and mapBindings fills a 13-slot array from the root. The array
 * constructor casts each slot to Label51 for the parent fields, while slot 0 becomes the root
 * LinearLayout. Nothing is bound from data, so the dirty flag is the only state that invalidateAll
 * and executeBindings touch.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ActivityGcSet51BindingImpl extends ActivityGcSet51Binding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers here are the indices into the bindings array; slot 0 is reserved for the root,
    // so numbering starts at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.l_type, 1);
    sViewsWithIds.put(R.id.l_key_gy, 2);
    sViewsWithIds.put(R.id.l_engine_gy, 3);
    sViewsWithIds.put(R.id.l_engine_step, 4);
    sViewsWithIds.put(R.id.l_press, 5);
    sViewsWithIds.put(R.id.l_key, 6);
    sViewsWithIds.put(R.id.l_power, 7);
    sViewsWithIds.put(R.id.l_ota, 8);
    sViewsWithIds.put(R.id.l_reboot, 9);
    sViewsWithIds.put(R.id.l_remote, 10);
    sViewsWithIds.put(R.id.l_my, 11);
    sViewsWithIds.put(R.id.l_reset_param, 12);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public ActivityGcSet51BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the twelve id-mapped views plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  public ActivityGcSet51BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are reordered to the parent's alphabetical parameters: R.id.l_engine_gy sits in
    // slot 3 and goes first as lEngineGy, while R.id.l_type in slot 1 goes last as lType. A view
    // of the wrong class fails the cast here with ClassCastException.
    super(bindingComponent, root, 0
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[3]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[4]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[6]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[2]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[11]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[8]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[7]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[5]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[9]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[10]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[12]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's own tag is cleared after it is captured, and setRootTag then stores this binding
    // on the root view.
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
      // Returns true for any id while storing nothing, because this binding has no variables.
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
