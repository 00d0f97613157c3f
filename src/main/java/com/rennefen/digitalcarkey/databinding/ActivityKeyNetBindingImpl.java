/*
 * Binds a layout that holds a MapView, five ImageViews, buttons and several TextViews. Sixteen ids
 * map to slots 1–16 of a 17-slot array, and slot 0 is kept as rootLayout13, a LinearLayout. The
 * second constructor casts the slots in the superclass's parameter order, so the sequence is
 * neither ascending nor grouped by id table order. After construction the binding is dirty. Its
 * only state, pendingFlags, is changed under the object's lock by invalidateAll and
 * executeBindings.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennefen.digitalcarkey.R;

public class ActivityKeyNetBindingImpl extends ActivityKeyNetBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each slot here must match the cast for the same index below; slot 1 must be a MapView or
        // construction fails.
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.iv_type_user, 2);
        sViewsWithIds.put(R.id.iv_type_car, 3);
        sViewsWithIds.put(R.id.iv_room_out, 4);
        sViewsWithIds.put(R.id.iv_room_in, 5);
        sViewsWithIds.put(R.id.iv_more, 6);
        sViewsWithIds.put(R.id.btn_driver_record, 7);
        sViewsWithIds.put(R.id.tv_line, 8);
        sViewsWithIds.put(R.id.btn_find_car, 9);
        sViewsWithIds.put(R.id.tv_location, 10);
        sViewsWithIds.put(R.id.tv_location_time, 11);
        sViewsWithIds.put(R.id.tv_state, 12);
        sViewsWithIds.put(R.id.btn_unlock, 13);
        sViewsWithIds.put(R.id.btn_lock, 14);
        sViewsWithIds.put(R.id.btn_tailbox, 15);
        sViewsWithIds.put(R.id.btn_find, 16);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout13;

    public ActivityKeyNetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: 0 for the root plus 1–16 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludedLayouts, sViewsWithIds));
    }
    public ActivityKeyNetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced: the first argument is slot 7 (btn_driver_record) cast to TextView. The second is
        // slot 16 (btn_find) cast to Button, and the MapView comes twelfth, from slot 1. The last
        // four are TextViews from slots 8, 10, 11 and 12.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.baidu.mapapi.map.MapView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 0 is not passed to the superclass, so this subclass keeps its own typed reference
        // to the root.
        this.rootLayout13 = (android.widget.LinearLayout) bindings[0];
        // The root was found through its tag, so that tag is cleared before setRootTag stores this
        // binding on root.
        this.rootLayout13.setTag(null);
        setRootTag(root);
        // Sets pendingFlags to 1 and requests the initial rebind.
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
        // No variables: every id reports true and nothing changes.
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
            // Only clears pendingFlags, so hasPendingBindings returns false until the next
            // invalidateAll.
            pendingFlags = 0;
        }
    }
    // dirty flag
    public long pendingFlags = 0xffffffffffffffffL;
}
