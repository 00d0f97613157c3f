/*
 * Binds a layout that has no variables. A static table maps six view ids to slots 1–6, and
 * mapBindings fills a 7-slot array from the inflated root. The second constructor casts those
 * slots into the superclass fields and keeps slot 0 as the root LinearLayout. The only state is
 * pendingFlags: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it,
 * each under this object's lock.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennefen.digitalcarkey.R;

public class ActivityGySwitchBindingImpl extends ActivityGySwitchBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each entry gives a view id its slot in the bindings array. Slot 0 has no entry, yet the
        // constructor reads it as the root layout, so mapBindings must fill it from the layout
        // itself rather than by id.
        sViewsWithIds.put(R.id.rb_gy_1, 1);
        sViewsWithIds.put(R.id.rb_gy_2, 2);
        sViewsWithIds.put(R.id.rl_xc, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.btn_switch, 5);
        sViewsWithIds.put(R.id.tv_hint, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout2;

    public ActivityGySwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 covers slots 0–6, one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludedLayouts, sViewsWithIds));
    }
    public ActivityGySwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order. A view
        // whose type differs from its cast throws ClassCastException here. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[5]
            , (com.rennefen.digitalcarkey.app.weight.ZLRadioDesc) bindings[1]
            , (com.rennefen.digitalcarkey.app.weight.ZLRadioDesc) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag drops the binding marker mapBindings used. setRootTag then
        // stores this binding on root so it can be looked up from the view.
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once even though
        // it has nothing to set.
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
        // There are no layout variables, so any id is reported as set and nothing is stored.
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
            // Nothing to push into views; clearing the flags is what makes hasPendingBindings
            // return false afterwards.
            pendingFlags = 0;
        }
    }
    // dirty flag
    public long pendingFlags = 0xffffffffffffffffL;
}
