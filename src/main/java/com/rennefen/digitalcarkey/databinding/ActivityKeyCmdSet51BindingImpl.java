/*
 * Binds a layout built on Label51 rows inside a SwipeRefreshLayout. Twelve view ids map to slots
 * 2–13. Slots 0 and 1 have no id entry and are cast to SwipeRefreshLayout and LinearLayout, so
 * mapBindings fills them from the layout. The second constructor hands all fourteen views to the
 * superclass in its parameter order, then clears the tags on contentLayout and swipeRefresh.
 * pendingFlags is the only state, set by invalidateAll and cleared by executeBindings under the
 * object's lock.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennefen.digitalcarkey.R;

public class ActivityKeyCmdSet51BindingImpl extends ActivityKeyCmdSet51Binding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Numbering starts at 2 because slots 0 and 1 are taken by views the table does not name.
        sViewsWithIds.put(R.id.l_key1, 2);
        sViewsWithIds.put(R.id.l_count1, 3);
        sViewsWithIds.put(R.id.l_time1, 4);
        sViewsWithIds.put(R.id.l_interval1, 5);
        sViewsWithIds.put(R.id.l_key2_sw, 6);
        sViewsWithIds.put(R.id.ll_cmd2, 7);
        sViewsWithIds.put(R.id.l_key2, 8);
        sViewsWithIds.put(R.id.l_count2, 9);
        sViewsWithIds.put(R.id.l_time2, 10);
        sViewsWithIds.put(R.id.l_interval2, 11);
        sViewsWithIds.put(R.id.tv_such_as, 12);
        sViewsWithIds.put(R.id.btn_save, 13);
    }

    public ActivityKeyCmdSet51BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots cover 0–13; the highest id slot is 13 (btn_save).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludedLayouts, sViewsWithIds));
    }
    public ActivityKeyCmdSet51BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments run in the superclass constructor's order, so slot numbers jump around:
        // the first argument is slot 13, a Button, and the last is slot 12, a TextView. Reordering
        // either list without the other misassigns views or throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[3]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[9]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[5]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[11]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[2]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[8]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[6]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[4]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            );
        // Both views that mapBindings located by tag have that tag cleared; swipeRefresh is slot
        // 0, the root. setRootTag then attaches this binding to root.
        this.contentLayout.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Forces pendingFlags to 1 and schedules the first rebind.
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
        // No variables exist in this layout; every id returns true and nothing is kept.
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
            // Clearing the flags is all a rebind does here.
            pendingFlags = 0;
        }
    }
    // dirty flag
    public long pendingFlags = 0xffffffffffffffffL;
}
