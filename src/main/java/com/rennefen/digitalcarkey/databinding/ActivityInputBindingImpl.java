/*
 * Connects the input layout to ActivityInputBinding. Three ids map to slots 1–3, and the root
 * fills slot 0 of a 4-slot array built by mapBindings. The constructor casts the slots into the
 * base fields, clears the root's tag, registers itself on the root and marks itself dirty. With no
 * variables or observable fields, a rebind only resets pendingFlags, which every method touches
 * under the object's lock.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennefen.digitalcarkey.R;

public class ActivityInputBindingImpl extends ActivityInputBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers here must agree with the indices cast in the second constructor; changing
        // one without the other hands the wrong view to a field.
        sViewsWithIds.put(R.id.et_input, 1);
        sViewsWithIds.put(R.id.tv_desc, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
    }

    public ActivityInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array length: slots 0–3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludedLayouts, sViewsWithIds));
    }
    public ActivityInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced through the table: btnSave is slot 3 (btn_save), etInput slot 1 (et_input),
        // rootLayout slot 0 and tvDesc slot 2 (tv_desc).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.rennefen.digitalcarkey.app.weight.AutoClearEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // rootLayout is slot 0, the view mapBindings found without an id entry; its marker tag is
        // cleared before setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets pendingFlags to 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        // Accepts every variable id because the layout declares none.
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
            // Only resets the dirty state under the lock; no view is updated.
            pendingFlags = 0;
        }
    }
    // dirty flag
    public long pendingFlags = 0xffffffffffffffffL;
}
