/*
 * Fills ActivityKeyConfig51Binding from an inflated layout. Nine ids map to slots 1–9, and the
 * root LinearLayout fills slot 0 of a 10-slot array built by mapBindings. The constructor casts
 * slots to the base fields in their parameter order, clears the root's tag and registers on root.
 * With no variables, invalidateAll, hasPendingBindings and executeBindings only set, read and
 * clear pendingFlags under the object's lock.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennefen.digitalcarkey.R;

public class ActivityKeyConfig51BindingImpl extends ActivityKeyConfig51Binding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers must stay in step with the casts in the second constructor; the base fields
        // receive them by position, not by id.
        sViewsWithIds.put(R.id.l_key_lock, 1);
        sViewsWithIds.put(R.id.l_key_unlock, 2);
        sViewsWithIds.put(R.id.l_key_find, 3);
        sViewsWithIds.put(R.id.l_key_trunk, 4);
        sViewsWithIds.put(R.id.l_key_start, 5);
        sViewsWithIds.put(R.id.l_key_cdoor_l, 6);
        sViewsWithIds.put(R.id.l_key_cdoor_r, 7);
        sViewsWithIds.put(R.id.l_window_up, 8);
        sViewsWithIds.put(R.id.l_window_down, 9);
    }

    public ActivityKeyConfig51BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: 0 for the root and 1–9 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludedLayouts, sViewsWithIds));
    }
    public ActivityKeyConfig51BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: keyCdoorL gets slot 6 (l_key_cdoor_l), keyCdoorR slot 7, keyFind 3, keyLock 1,
        // keyStart 5, keyTrunk 4, keyUnlock 2, windowDown 9, windowUp 8 and rootLayout 0.
        super(bindingComponent, root, 0
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[6]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[7]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[3]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[1]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[5]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[4]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[2]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[9]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            );
        // rootLayout is the only view reached through its tag, so it is the only tag cleared
        // before setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // pendingFlags becomes 1 and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id is accepted with no effect.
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
            // Resets the dirty state; no view values are written.
            pendingFlags = 0;
        }
    }
    // dirty flag
    public long pendingFlags = 0xffffffffffffffffL;
}
