/*
 * Binds the key-set fragment layout, which has no variables or observable fields. The first
 * constructor lets mapBindings walk the view tree into a 16-slot array, using sViewsWithIds to
 * place views found by id. The second constructor casts those slots to the typed view fields of
 * the superclass. The only binding state is mDirtyFlags: invalidateAll sets one bit and schedules
 * a rebind, hasPendingBindings reports whether any bit is set, and executeBindings just clears the
 * bits because there is no expression to evaluate.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class FragmentKeySetBindingImpl extends FragmentKeySetBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; for example, R.id.set_plateNo goes to slot
     * 2 and R.id.tv_vip to slot 15. Slots 0 and 1 are absent, so those views are found by their
     * binding tags instead.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.set_plateNo, 2);
        sViewsWithIds.put(R.id.set_model, 3);
        sViewsWithIds.put(R.id.lb_change_user, 4);
        sViewsWithIds.put(R.id.lb_unbind, 5);
        sViewsWithIds.put(R.id.lb_pair_count, 6);
        sViewsWithIds.put(R.id.lb_share, 7);
        sViewsWithIds.put(R.id.lb_share_list, 8);
        sViewsWithIds.put(R.id.lb_nfc, 9);
        sViewsWithIds.put(R.id.lb_cmd_common, 10);
        sViewsWithIds.put(R.id.lb_version, 11);
        sViewsWithIds.put(R.id.lb_vip, 12);
        sViewsWithIds.put(R.id.lb_background_run, 13);
        sViewsWithIds.put(R.id.plate_no_view, 14);
        sViewsWithIds.put(R.id.tv_vip, 15);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public FragmentKeySetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than the highest slot used (15), so every mapped index fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public FragmentKeySetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields this binding watches. The casts follow
        // the superclass parameter order, not slot order; for example, slot 13 (lb_background_run)
        // is passed first.
        super(bindingComponent, root, 0
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[13]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[4]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[10]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[9]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[6]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[7]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[8]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[5]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[11]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[12]
            , (com.rennefen.digitalcarkey.app.weight.PlateNoView) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[3]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[2]
            , (android.widget.TextView) bindings[15]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags on the two views found by tag, then setRootTag links the root
        // view back to this binding.
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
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
        // With a local field count of 0 nothing is observed, so there is never a field change to
        // report.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
