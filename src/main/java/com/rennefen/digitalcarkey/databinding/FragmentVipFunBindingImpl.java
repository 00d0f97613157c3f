/*
 * Looks up the views of a layout with no binding expressions and hands them to
 * FragmentVipFunBinding, keeping the root RelativeLayout itself in mboundView0. The rebind cycle
 * still runs through invalidateAll, hasPendingBindings and executeBindings, but a bind only clears
 * the dirty flag.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class FragmentVipFunBindingImpl extends FragmentVipFunBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ten labels are found by id into slots 2 to 11. Slot 0, the root, and slot 1, the
     * container, are found by binding tag, which is why twelve slots are requested below.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lb_cmd_unlock, 2);
        sViewsWithIds.put(R.id.lb_cmd_lock, 3);
        sViewsWithIds.put(R.id.lb_cmd_trunk, 4);
        sViewsWithIds.put(R.id.lb_cmd_find, 5);
        sViewsWithIds.put(R.id.lb_window_up, 6);
        sViewsWithIds.put(R.id.lb_window_down, 7);
        sViewsWithIds.put(R.id.lb_cmd_start, 8);
        sViewsWithIds.put(R.id.lb_cmd_3v, 9);
        sViewsWithIds.put(R.id.lb_update, 10);
        sViewsWithIds.put(R.id.lb_reboot, 11);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public FragmentVipFunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentVipFunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: cmd3v takes slot 9
        // (lb_cmd_3v), cmdReboot slot 11 (lb_reboot) and cmdUpdate slot 10 (lb_update). Adding a
        // label means changing sViewsWithIds, the slot count and this list together.
        super(bindingComponent, root, 0
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[9]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[5]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[3]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[8]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[4]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[2]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[11]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[10]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[7]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            );
        // The root has no superclass field, so it is cast and kept here. Its tag and the
        // container's are cleared because those two were located by tag.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which only clears the dirty flag.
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
