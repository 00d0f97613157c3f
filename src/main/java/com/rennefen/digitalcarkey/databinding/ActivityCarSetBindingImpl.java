/*
 * mapBindings collects the LinearLayout root and ten id'd views. The second constructor passes
 * them to ActivityCarSetBinding in the order of that class's parameters, not in slot order. With
 * no variables or observed fields, executeBindings only clears the flag that invalidateAll set.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ActivityCarSetBindingImpl extends ActivityCarSetBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 10 follow this table; the superclass takes them in a different order.
        sViewsWithIds.put(R.id.l_nfc, 1);
        sViewsWithIds.put(R.id.l_gy, 2);
        sViewsWithIds.put(R.id.l_gps, 3);
        sViewsWithIds.put(R.id.l_unbind_nfc, 4);
        sViewsWithIds.put(R.id.l_gc, 5);
        sViewsWithIds.put(R.id.l_car_data, 6);
        sViewsWithIds.put(R.id.l_config, 7);
        sViewsWithIds.put(R.id.l_trans_user, 8);
        sViewsWithIds.put(R.id.l_edit_car, 9);
        sViewsWithIds.put(R.id.l_delete_car, 10);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCarSetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root at 0 and ten id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public ActivityCarSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass parameters. For example, slot 6, registered
        // for R.id.l_car_data, goes first as lCarData, and slot 1 (R.id.l_nfc) goes eighth as
        // lNfc. Swapping two Label51 entries would still compile, because they share one type, but
        // would bind the wrong views.
        super(bindingComponent, root, 0
                , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[6]
                , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[7]
                , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[10]
                , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[9]
                , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[5]
                , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[3]
                , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[2]
                , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[1]
                , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[8]
                , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[4]
                , (android.widget.LinearLayout) bindings[0]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
