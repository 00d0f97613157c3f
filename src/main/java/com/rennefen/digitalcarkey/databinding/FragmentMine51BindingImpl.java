/*
 * Binds the mine layout, which has no variables. mapBindings gathers 11 views into slots, with
 * sViewsWithIds placing views by id and the root found by its tag at slot 0, and the second
 * constructor passes them to the superclass. The binding keeps only a dirty flag, set by
 * invalidateAll and cleared by executeBindings, which has nothing to evaluate.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class FragmentMine51BindingImpl extends FragmentMine51Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // For example, R.id.ll_info goes to slot 1, which the constructor passes as infoLayout,
        // and R.id.tv_record goes to slot 10, the recordText view.
        sViewsWithIds.put(R.id.ll_info, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_account, 3);
        sViewsWithIds.put(R.id.l_car_list, 4);
        sViewsWithIds.put(R.id.l_about, 5);
        sViewsWithIds.put(R.id.l_share, 6);
        sViewsWithIds.put(R.id.l_language, 7);
        sViewsWithIds.put(R.id.l_help, 8);
        sViewsWithIds.put(R.id.l_run, 9);
        sViewsWithIds.put(R.id.tv_record, 10);
    }

    public FragmentMine51BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover indexes 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentMine51BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[5]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[4]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[8]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[7]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[9]
            , (com.rennefen.digitalcarkey.app.weight.Label51) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        // Only the root was found by tag, so only it needs its tag cleared.
        this.rootLayout.setTag(null);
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

    /**
     * Reports pending work until executeBindings zeroes the flag.
     */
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
        // With 0 local fields nothing is observed, so no change is ever reported.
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
