/*
 * Binds a layout of 36 view slots to ActivityCarTldBinding and keeps two TextViews in step with a
 * CarViewModel's car LiveData. setViewModel stores the view model and sets dirty bit 0x2. A change
 * in the observed LiveData reaches onFieldChange, which sets bit 0x1, and invalidateAll sets 0x4.
 * Each of these queues executeBindings. That method copies and clears the flags under the lock,
 * re-registers the LiveData in observed slot 0, and writes getPlateNo and getMacAddress into the
 * two TextViews.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.rennefen.digitalcarkey.R;
import com.rennefen.digitalcarkey.data.model.bean.CarBean;
import com.rennefen.digitalcarkey.viewmodel.state.CarViewModel;

public class ActivityCarTldBindingImpl extends ActivityCarTldBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Entries start at 3; slots 1 and 2 are filled from binding tags, and the constructor
        // clears those views' tags.
        sViewsWithIds.put(R.id.rl_car_number, 3);
        sViewsWithIds.put(R.id.ll_gy_state, 4);
        sViewsWithIds.put(R.id.iv_gy, 5);
        sViewsWithIds.put(R.id.tv_auto_gy, 6);
        sViewsWithIds.put(R.id.rl_car, 7);
        sViewsWithIds.put(R.id.iv_ble_icon, 8);
        sViewsWithIds.put(R.id.tv_rssi, 9);
        sViewsWithIds.put(R.id.tv_delete, 10);
        sViewsWithIds.put(R.id.tv_net, 11);
        sViewsWithIds.put(R.id.rl_board, 12);
        sViewsWithIds.put(R.id.tv_window_up, 13);
        sViewsWithIds.put(R.id.tv_window_down, 14);
        sViewsWithIds.put(R.id.tv_trunk, 15);
        sViewsWithIds.put(R.id.tv_lock, 16);
        sViewsWithIds.put(R.id.tv_found, 17);
        sViewsWithIds.put(R.id.tv_unlock, 18);
        sViewsWithIds.put(R.id.tv_change, 19);
        sViewsWithIds.put(R.id.tv_set, 20);
        sViewsWithIds.put(R.id.tv_common, 21);
        sViewsWithIds.put(R.id.ll_state, 22);
        sViewsWithIds.put(R.id.tld_iv_acc, 23);
        sViewsWithIds.put(R.id.tld_ll_break_lock, 24);
        sViewsWithIds.put(R.id.tld_iv_break_lock, 25);
        sViewsWithIds.put(R.id.tld_ll_xc_model, 26);
        sViewsWithIds.put(R.id.tld_iv_xc, 27);
        sViewsWithIds.put(R.id.ll_gy, 28);
        sViewsWithIds.put(R.id.tv_gy, 29);
        sViewsWithIds.put(R.id.ll_gy_model, 30);
        sViewsWithIds.put(R.id.tv_gy_model, 31);
        sViewsWithIds.put(R.id.tv_3v, 32);
        sViewsWithIds.put(R.id.iv_car, 33);
        sViewsWithIds.put(R.id.rv_log, 34);
        sViewsWithIds.put(R.id.btn_clear, 35);
    }

    /**
     * All bits are set at first; the constructor's invalidateAll replaces this with 0x4.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCarTldBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 36 slots: the root at 0, two tag-found views at 1 and 2, and 33 id entries from 3 to 35.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    public ActivityCarTldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 makes the superclass reserve one observed-field slot, which holds the car LiveData
        // at index 0.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[35]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[34]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
        );
        this.rootLayout.setTag(null);
        // tvPlateNo and tvMacAddress are the views that executeBindings writes to; their tags are
        // cleared once lookup is done.
        this.tvPlateNo.setTag(null);
        this.tvMacAddress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full-rebind bit; it is separate from 0x1 and 0x2 but falls inside the
            // 0x7 mask, so executeBindings re-reads everything.
            mDirtyFlags = 0x4L;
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
        // Only id 1 is accepted, and its value must be a CarViewModel or the cast throws
        // ClassCastException; any other id returns false and stores nothing.
        if (1 == variableId) {
            setViewModel((CarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // ORs in bit 0x2 without clearing other bits, so a pending 0x1 from a LiveData change
            // is handled in the same pass.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners of property id 1 that it changed, then schedules a rebind through the
        // superclass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, registered by updateLiveDataRegistration in
        // executeBindings; every other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeCarData((androidx.lifecycle.MutableLiveData<com.rennefen.digitalcarkey.data.model.bean.CarBean>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeCarData(androidx.lifecycle.MutableLiveData<com.rennefen.digitalcarkey.data.model.bean.CarBean> CarData
            , int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == 0) {
            // Sets bit 0x1 and returns true so the superclass schedules a rebind; a change
            // reported with any other field id is ignored.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a flag set during the pass
            // triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarBean carDataGetValue = null;
        java.lang.String carDataMacAddress = null;
        CarViewModel viewModel = mViewModel;
        java.lang.String carDataPlateNo = null;
        LiveData<CarBean> carData = null;

        // Example: after setViewModel alone, dirtyFlags is 0x2, and 0x2 & 0x7 is 0x2, so the
        // values are read; a pass with flags 0 skips both blocks.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.carData
                carData = viewModel.getCarData();
            }
            // Runs even when carData is null, so a missing view model drops any earlier observer;
            // a non-null LiveData is only observed once a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, carData);


            if (carData != null) {
                // read viewModel.carData.getValue()
                carDataGetValue = carData.getValue();
            }


            // With a null view model, LiveData or value, both strings stay null.
            if (carDataGetValue != null) {
                // read viewModel.carData.getValue().plateNo
                carDataPlateNo = carDataGetValue.getPlateNo();
                // read viewModel.carData.getValue().macAddress
                carDataMacAddress = carDataGetValue.getMacAddress();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Null strings clear the two TextViews; TextViewBindingAdapter.setText skips the write
            // when the text has not changed.
            TextViewBindingAdapter.setText(this.tvPlateNo, carDataPlateNo);
            TextViewBindingAdapter.setText(this.tvMacAddress, carDataMacAddress);
        }
    }
}
