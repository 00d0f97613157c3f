/*
 * Finds the eight id-tagged views of a LinearLayout-rooted layout and passes them to
 * ActivityUserBinding. A nine-slot array from mapBindings holds the root at slot 0 and the views
 * at slots 1 to 8 per the id table. The second constructor casts them, tags the root and calls
 * invalidateAll. The binding has no variables, so executeBindings only clears the dirty flag.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ActivityUserBindingImpl extends ActivityUserBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot order: l_avatar 1, iv_icon 2, l_nickname 3, l_email 4, l_account_safe 5, l_device 6,
    // l_sound 7, btn_logout 8.
    sViewsWithIds.put(R.id.l_avatar, 1);
    sViewsWithIds.put(R.id.iv_icon, 2);
    sViewsWithIds.put(R.id.l_nickname, 3);
    sViewsWithIds.put(R.id.l_email, 4);
    sViewsWithIds.put(R.id.l_account_safe, 5);
    sViewsWithIds.put(R.id.l_device, 6);
    sViewsWithIds.put(R.id.l_sound, 7);
    sViewsWithIds.put(R.id.btn_logout, 8);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public ActivityUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public ActivityUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six of these casts are Label51, so a swapped index still compiles; for example, lAccountSafe
    // must read slot 5 and lAvatar slot 1.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[5]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[1]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[6]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[4]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[3]
        , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the only flag and stands for the whole layout.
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
    // Returns true for any id and ignores the value.
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No expressions exist, so nothing is written to the views.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
