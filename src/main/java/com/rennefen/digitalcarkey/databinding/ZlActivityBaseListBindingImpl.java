/*
 * Builds the binding for a list layout whose root is the SwipeRefreshLayout itself. Slot 0 is both
 * the root and swipeLayout, slot 1 is an inner LinearLayout, and slots 2 to 4 are the empty view,
 * list and bottom text found by id. No data is bound, so the rebind cycle only sets and clears one
 * dirty bit.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ZlActivityBaseListBindingImpl extends ZlActivityBaseListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 and 1 come from binding tags, so mapBindings is asked for five slots in all. A new
     * id must take slot 5 and raise that count.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_empty, 2);
        sViewsWithIds.put(R.id.rv_list, 3);
        sViewsWithIds.put(R.id.btn_bottom, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public ZlActivityBaseListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ZlActivityBaseListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: btn_bottom's slot 4 becomes bottomText
        // and view_empty's slot 2 becomes emptyView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (com.rennefen.digitalcarkey.app.weight.EmptyView) bindings[2]
            );
        // Both views found by tag have their tags cleared: mboundView1, kept here because the
        // superclass has no field for it, and swipeLayout, which is also the root.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.swipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
