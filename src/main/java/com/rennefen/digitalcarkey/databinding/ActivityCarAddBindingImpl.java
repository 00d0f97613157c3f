/*
 * Looks up the views of a LinearLayout-rooted layout and passes them, cast to their types, to the
 * superclass. mapBindings walks the tree once: it puts the root in slot 0 and each view listed in
 * sViewsWithIds in slots 1 to 5. There are no variables or observed fields. The dirty-flag cycle
 * of invalidateAll, requestRebind and executeBindings therefore only records whether a pass is
 * pending, and writes nothing to views.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ActivityCarAddBindingImpl extends ActivityCarAddBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so entries
     * start at 1.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.l_plate, 1);
        sViewsWithIds.put(R.id.et_input_ter, 2);
        sViewsWithIds.put(R.id.iv_scan, 3);
        sViewsWithIds.put(R.id.btn_add_car, 4);
        sViewsWithIds.put(R.id.plate_no_view, 5);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCarAddBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots in all: the root at 0 plus the five id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivityCarAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (android.widget.EditText) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[1]
                , (com.rennefen.digitalcarkey.app.weight.PlateNoView) bindings[5]
                , (android.widget.LinearLayout) bindings[0]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings returns true
        // until executeBindings has run.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
