/*
 * Builds the FragmentKeyListBinding from an inflated root. The static table gives seven view ids
 * slots 1 to 7, mapBindings collects them into an eight-entry array with the root LinearLayout at
 * 0, and the constructor casts each entry to the parent's field type. With no variables or
 * observed fields, the overrides only manage a flag that says a rebind is pending.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class FragmentKeyListBindingImpl extends FragmentKeyListBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each slot number is the bindings index the constructor reads; slot 0 is the root.
    sViewsWithIds.put(R.id.swipe_layout, 1);
    sViewsWithIds.put(R.id.swipe_view_bind, 2);
    sViewsWithIds.put(R.id.swipe_view_unbind, 3);
    sViewsWithIds.put(R.id.help_text, 4);
    sViewsWithIds.put(R.id.version_text, 5);
    sViewsWithIds.put(R.id.logout_text, 6);
    sViewsWithIds.put(R.id.plate_no_view, 7);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public FragmentKeyListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 entries hold the root plus slots 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public FragmentKeyListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. swipe_layout is slot 1 but is
    // the fourth parameter, so bindings[1] is passed fourth. plate_no_view's slot 7 is cast to
    // PlateNoView, and a mismatched view type throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (com.rennefen.digitalcarkey.app.weight.PlateNoView) bindings[7]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[2]
        , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Removes the root's slot-0 tag and records this binding on root. invalidateAll then requests
    // the first rebind once all fields are set.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Shares its lock with hasPendingBindings and executeBindings over mDirtyFlags.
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
      // Stores no variable and returns true regardless of id.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields exist, so no change marks this dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the pending flag; view content comes from the fragment code.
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
