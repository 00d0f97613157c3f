/*
 * Fills ActivityKeyRemoteConfigBinding from an inflated layout. Five ids map to slots 1–5, and
 * slot 0, a LinearLayout, is kept as rootLayout4 rather than passed to the superclass. After
 * construction the binding is dirty and a rebind is requested. Rebinds only reset pendingFlags,
 * which every method touches under the object's lock.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennefen.digitalcarkey.R;

public class ActivityKeyRemoteConfigBindingImpl extends ActivityKeyRemoteConfigBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These slot numbers must match the indices cast in the second constructor.
        sViewsWithIds.put(R.id.tv_update_time, 1);
        sViewsWithIds.put(R.id.rv_list, 2);
        sViewsWithIds.put(R.id.tv_clear, 3);
        sViewsWithIds.put(R.id.btn_update, 4);
        sViewsWithIds.put(R.id.btn_config, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout4;

    public ActivityKeyRemoteConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: 0 for the root and 1–5 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewsWithIds));
    }
    public ActivityKeyRemoteConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: btnConfig is slot 5, btnUpdate slot 4, rvList slot 2, tvClear slot 3 and
        // tvUpdateTime slot 1, matching btn_config, btn_update, rv_list, tv_clear and
        // tv_update_time above.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The root is not a superclass field, so it is cast and held here.
        this.rootLayout4 = (android.widget.LinearLayout) bindings[0];
        // Its tag is cleared because mapBindings located it by tag; setRootTag then stores this
        // binding on root.
        this.rootLayout4.setTag(null);
        setRootTag(root);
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
        boolean variableSet = true;
        // No variables exist, so any id returns true with no effect.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing pendingFlags under the lock is the whole rebind.
            pendingFlags = 0;
        }
    }
    // dirty flag
    public long pendingFlags = 0xffffffffffffffffL;
}
