/*
 * Binds a layout whose SwipeRefreshLayout is the root (slot 0), with a LinearLayout at slot 1 and
 * the list at slot 2. Only rv_list has an id entry, so slots 0 and 1 are filled by mapBindings
 * from the layout. The constructor passes the list and refresh layout to the superclass, keeps the
 * LinearLayout as rootLayout and clears the tags of both tag-found views. pendingFlags, guarded by
 * the object's lock, is the only binding state.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennefen.digitalcarkey.R;

public class ActivityLoginDeviceBindingImpl extends ActivityLoginDeviceBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included layouts; the id table has a single entry.
        sIncludedLayouts = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the list is found by id; slots 0 and 1 have no entry here.
        sViewsWithIds.put(R.id.rv_list, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityLoginDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: 0 (refresh root), 1 (LinearLayout), 2 (list).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds));
    }

    public ActivityLoginDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes rvList and slot 0 becomes swipeRefresh, in the superclass parameter
        // order.
        super(bindingComponent, root, 0
                , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[2]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        );
        // Slot 1 is held here because the superclass has no field for it.
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        // Both views found by tag have those tags cleared before setRootTag stores this binding on
        // root.
        this.rootLayout.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Sets pendingFlags to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted; the layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the dirty state; no views are updated.
            pendingFlags = 0;
        }
    }
    // dirty flag
    public long pendingFlags = 0xffffffffffffffffL;
}
