/*
 * Binds a layout of five Label51 rows and a confirm TextView inside a SwipeRefreshLayout. Six ids
 * fill slots 2–7. Slots 0 and 1 have no id entry and are cast to SwipeRefreshLayout and
 * LinearLayout, so mapBindings fills them from the layout. All eight views go to the superclass in
 * its parameter order, and the two tag-found views then have their tags cleared. pendingFlags, set
 * by invalidateAll and cleared by executeBindings under the lock, is the only state.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennefen.digitalcarkey.R;

public class ActivityKeyPowerSetBindingImpl extends ActivityKeyPowerSetBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Numbering begins at 2 because slots 0 and 1 belong to the root and content views with no
        // id entry.
        sViewsWithIds.put(R.id.l_unlock_power, 2);
        sViewsWithIds.put(R.id.l_lock_power, 3);
        sViewsWithIds.put(R.id.l_idle_power, 4);
        sViewsWithIds.put(R.id.l_power_model, 5);
        sViewsWithIds.put(R.id.l_gd, 6);
        sViewsWithIds.put(R.id.tv_confirm, 7);
    }

    public ActivityKeyPowerSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludedLayouts, sViewsWithIds));
    }
    public ActivityKeyPowerSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass constructor: the first Label51 is slot 6 (l_gd) and the
        // fifth is slot 2 (l_unlock_power). The last three are slot 1, slot 0 (the root) and slot
        // 7. A mismatched cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[6]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[4]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[3]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[5]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            );
        // contentLayout and swipeRefresh are the two views located by tag, so both tags are
        // cleared before setRootTag stores this binding on root.
        this.contentLayout.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // The binding starts dirty with pendingFlags 1 and a scheduled rebind.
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
        // The layout declares no variables; every id is accepted and ignored.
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
            // A rebind writes no views and only resets the flags.
            pendingFlags = 0;
        }
    }
    // dirty flag
    public long pendingFlags = 0xffffffffffffffffL;
}
