/*
 * Builds the binding for the btn_set layout: a FrameLayout root, a LinearLayout at slot 1, five
 * Views and a Button. mapBindings fills eight slots, and the constructor passes six of them up to
 * the parent and keeps the two containers itself. One dirty bit is the only state: invalidateAll
 * sets it and executeBindings clears it without touching a view.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ActivityBgSetIndexBindingImpl extends ActivityBgSetIndexBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // oppo goes to slot 2, xm 3, hw 4, vivo 5, common 6 and btn_set 7; slots 0 and 1 are the two
    // containers, for eight in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.oppo, 2);
    sViewsWithIds.put(R.id.xm, 3);
    sViewsWithIds.put(R.id.hw, 4);
    sViewsWithIds.put(R.id.vivo, 5);
    sViewsWithIds.put(R.id.common, 6);
    sViewsWithIds.put(R.id.btn_set, 7);
  }
  // views
  @NonNull
  public final android.widget.FrameLayout frameRoot;
  @NonNull
  public final android.widget.LinearLayout linearRoot;

  public ActivityBgSetIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public ActivityBgSetIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Parameter order differs from slot order, e.g. btnSet comes first yet reads slot 7, and
    // hwView reads slot 4.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (android.view.View) bindings[6]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[3]
        );
    // frameRoot and linearRoot exist only in this subclass, so they are cast and stored after
    // super returns.
    this.frameRoot = (android.widget.FrameLayout) bindings[0];
    // Both containers have their mapping tags cleared so they carry no binding marker afterwards.
    this.frameRoot.setTag(null);
    this.linearRoot = (android.widget.LinearLayout) bindings[1];
    this.linearRoot.setTag(null);
    // Only after the fields are set is the root tagged and the first pass scheduled.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single flag stands for the whole layout, and hasPendingBindings reports true until it is
      // zeroed.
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
      // There are no variables: any id returns true and the value is dropped.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a field count of 0, nothing observed can dirty this binding.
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
