/*
 * Builds the FragmentCmdSetBinding from an inflated root. A static table assigns sixteen view ids
 * to slots 1 to 16, mapBindings collects those views plus the root into a seventeen-entry array,
 * and the constructor casts each entry to the parent's field type. The root LinearLayout stays in
 * slot 0 as mboundView0. No variables or observed fields are declared, so the remaining overrides
 * just keep one dirty flag that marks a pending rebind.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class FragmentCmdSetBindingImpl extends FragmentCmdSetBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot given to each id is the index the constructor reads back from bindings; slot 0 is
    // reserved for the root.
    sViewsWithIds.put(R.id.tv_cmd1, 1);
    sViewsWithIds.put(R.id.tv_cmd1_out, 2);
    sViewsWithIds.put(R.id.tv_cmd1_count, 3);
    sViewsWithIds.put(R.id.tv_cmd1_delay, 4);
    sViewsWithIds.put(R.id.tv_delay, 5);
    sViewsWithIds.put(R.id.ll_cmd2, 6);
    sViewsWithIds.put(R.id.tv_cmd2, 7);
    sViewsWithIds.put(R.id.ll_cmd2_setting, 8);
    sViewsWithIds.put(R.id.tv_cmd2_out, 9);
    sViewsWithIds.put(R.id.tv_cmd2_count, 10);
    sViewsWithIds.put(R.id.tv_cmd2_delay, 11);
    sViewsWithIds.put(R.id.tv_send, 12);
    sViewsWithIds.put(R.id.tv_read, 13);
    sViewsWithIds.put(R.id.tv_clear_log, 14);
    sViewsWithIds.put(R.id.tv_record, 15);
    sViewsWithIds.put(R.id.recycler_view, 16);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public FragmentCmdSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 entries are needed so slot 16, recycler_view, fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  public FragmentCmdSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Ordered by the parent's parameters, not by slot. ll_cmd2 is slot 6, so bindings[6] comes
    // first as llCmd2. tv_send is slot 12, so bindings[12] comes last. Any edit to the slot table
    // must update these indices to match.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag so it no longer marks slot 0, then setRootTag attaches this binding to
    // root. invalidateAll follows so the first rebind waits until all fields are set.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Held under the same lock as hasPendingBindings and executeBindings so a set and a clear
    // cannot interleave.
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
      // Keeps nothing and reports success for every id.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so this returns false for any change.
    return false;
  }

  @Override
  public void executeBindings() {
    // Resets the flag only, since no view values come from binding expressions.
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
