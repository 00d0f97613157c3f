/*
 * Finds a SwipeRefreshLayout root, a RelativeLayout reached by binding tag and one list view
 * reached by id, then hands the list and root to ActivityCarModelListBinding. With no variables or
 * observed fields, each binding pass only clears the dirty flags.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ActivityCarModelListBindingImpl extends ActivityCarModelListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the list has an id entry; it sits in slot 2 because 0 is the root and 1 is the
        // RelativeLayout.
        sViewsWithIds.put(R.id.rv_list, 2);
    }

    public final RelativeLayout mboundView0;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCarModelListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots in all.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityCarModelListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[2]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        );
        this.mboundView0 = (RelativeLayout) bindings[1];
        this.mboundView0.setTag(null);
        // Both views that were reached without an id entry have their tags cleared; setRootTag
        // then links this binding to root.
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change is ever handled here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
