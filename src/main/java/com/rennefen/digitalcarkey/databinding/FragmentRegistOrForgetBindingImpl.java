/*
 * Keeps the three text inputs of this layout in two-way sync with the mobile, confirmPassword and
 * code fields of a LoginRegisterViewModel. Changes come in through setViewModel and onFieldChange.
 * Each sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the instance lock, then pushes only the affected values into firstInput,
 * secondInput and thirdInput. Edits go back out through the three inverse listeners, which the
 * first full bind attaches as text watchers and which write each view's text into the matching
 * field.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class FragmentRegistOrForgetBindingImpl extends FragmentRegistOrForgetBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array:
     * the two CodeViews go to 4 and 5, the submit button to 6. Slots 0 to 3, the root and the
     * three inputs, are found by mapBindings from their binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.code_phone, 4);
        sViewsWithIds.put(R.id.code_msg, 5);
        sViewsWithIds.put(R.id.btn_submit, 6);
    }
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener firstInputTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mobile
            //         is viewModel.mobile.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstInput);
            // localize variables for thread safety
            // viewModel.mobile
            androidx.databinding.ObservableField<java.lang.String> viewModelMobile = null;
            // viewModel
            com.rennefen.digitalcarkey.viewmodel.state.LoginRegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMobile = viewModel.getMobile();

                boolean viewModelMobileJavaLangObjectNull = false;
                viewModelMobileJavaLangObjectNull = (viewModelMobile) != (null);
                if (viewModelMobileJavaLangObjectNull) {





                    // Setting the field notifies this binding through onFieldChange, which marks
                    // the mobile bit and schedules a rebind. That rebind writes the same text
                    // back, and the adapter's setText skips unchanged text, so no loop forms.
                    viewModelMobile.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path as the first listener, but secondInput feeds viewModel.confirmPassword; a null
     * view model or field drops the edit.
     */
    public androidx.databinding.InverseBindingListener secondInputTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmPassword
            //         is viewModel.confirmPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secondInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.confirmPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelConfirmPassword = null;
            // viewModel
            com.rennefen.digitalcarkey.viewmodel.state.LoginRegisterViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelConfirmPassword = viewModel.getConfirmPassword();

                boolean viewModelConfirmPasswordJavaLangObjectNull = false;
                viewModelConfirmPasswordJavaLangObjectNull = (viewModelConfirmPassword) != (null);
                if (viewModelConfirmPasswordJavaLangObjectNull) {





                    viewModelConfirmPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path again for thirdInput, which feeds viewModel.code.
     */
    public androidx.databinding.InverseBindingListener thirdInputTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code
            //         is viewModel.code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(thirdInput);
            // localize variables for thread safety
            // viewModel.code
            androidx.databinding.ObservableField<java.lang.String> viewModelCode = null;
            // viewModel
            com.rennefen.digitalcarkey.viewmodel.state.LoginRegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCode = viewModel.getCode();

                boolean viewModelCodeJavaLangObjectNull = false;
                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {





                    viewModelCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and fills a seven-slot array, slots 0 to 3 from binding
     * tags and 4 to 6 from sViewsWithIds, which the next constructor unpacks.
     */
    public FragmentRegistOrForgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentRegistOrForgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding can listen to, matching
        // registration slots 0, 1 and 2 used for mobile, code and confirmPassword in
        // executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[6]
            , (com.rennefen.digitalcarkey.app.weight.CodeView) bindings[5]
            , (com.rennefen.digitalcarkey.app.weight.CodeView) bindings[4]
            , (com.rennefen.digitalcarkey.app.weight.AutoClearEditText) bindings[1]
            , (com.rennefen.digitalcarkey.app.weight.AutoClearEditText) bindings[2]
            , (com.rennefen.digitalcarkey.app.weight.AutoClearEditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags mapBindings used to locate these four views; the CodeViews and button
        // were found by id, so they need no clearing.
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must come last: it replaces the all-ones start value of mDirtyFlags with 0x10 and
        // schedules the first bind, which fills every input and attaches the watchers.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags, because bit 0x10 alone meets every mask in
     * executeBindings (0x19, 0x1a, 0x1c and 0x10). A full rebind therefore rereads all three
     * fields and reattaches the watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Any set bit means a bind is still owed; no included bindings need checking as well.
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

    /**
     * Returns false for every id but the view model's, so a caller can tell the variable was not
     * taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id of the view model
        if (2 == variableId) {
            setViewModel((com.rennefen.digitalcarkey.viewmodel.state.LoginRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model with no null check, sets bit 0x8 so all three fields are reread from
     * it, notifies observers of property 2 and schedules a rebind. A null view model binds null
     * text into all three inputs.
     */
    @Override
    public void setViewModel(@Nullable com.rennefen.digitalcarkey.viewmodel.state.LoginRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration (0 mobile, 1 code, 2 confirmPassword)
     * and picks which handler marks its bit; any other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldMobile((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onFieldCode((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 2 :
                return onFieldConfirmPassword((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, marks bit 0x1 and returns true so the change
     * counts as handled. Any other fieldId returns false and leaves the flags alone.
     */
    private boolean onFieldMobile(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelMobile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the code field, using bit 0x2.
     */
    public final boolean onFieldCode(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the confirmPassword field, using bit 0x4.
     */
    public final boolean onFieldConfirmPassword(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelConfirmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives during this bind
        // sets fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCodeGet = null;
        java.lang.String viewModelMobileGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelCode = null;
        java.lang.String viewModelConfirmPasswordGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelMobile = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelConfirmPassword = null;
        com.rennefen.digitalcarkey.viewmodel.state.LoginRegisterViewModel viewModel = mViewModel;

        // 0x1f covers all five bits. Each inner mask pairs one field bit with the view-model bit
        // 0x8 and the full bit 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: after only mobile changes, dirtyFlags is 0x1. 0x1 & 0x19 is nonzero, so
            // mobile is read. 0x1 & 0x1a and 0x1 & 0x1c are zero, so code and confirmPassword are
            // skipped and secondInput and thirdInput keep their text.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mobile
                    viewModelMobile = viewModel.getMobile();
                }
                // Moves listener slot 0 to the current mobile field, or unregisters it when the
                // field is null, so a replaced view model's field no longer reaches this binding.
                updateRegistration(0, viewModelMobile);


                if (viewModelMobile != null) {
                    // read viewModel.mobile.get()
                    viewModelMobileGet = viewModelMobile.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                }
                updateRegistration(1, viewModelCode);


                if (viewModelCode != null) {
                    // read viewModel.code.get()
                    viewModelCodeGet = viewModelCode.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.confirmPassword
                    viewModelConfirmPassword = viewModel.getConfirmPassword();
                }
                updateRegistration(2, viewModelConfirmPassword);


                if (viewModelConfirmPassword != null) {
                    // read viewModel.confirmPassword.get()
                    viewModelConfirmPasswordGet = viewModelConfirmPassword.get();
                }
            }
        }
        // Uses the same mask as the read above, so the text set here is never a null left by a
        // skipped read.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstInput, viewModelMobileGet);
        }
        // The watchers depend only on the fixed listener fields, so they are attached on a full
        // invalidation and not on each field change.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstInputTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondInputTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, thirdInputTextAttrChanged);
        }
        // secondInput shows confirmPassword and thirdInput shows code, so the input order differs
        // from the flag order.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondInput, viewModelConfirmPasswordGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdInput, viewModelCodeGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mobile
        flag 1 (0x2L): viewModel.code
        flag 2 (0x4L): viewModel.confirmPassword
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): all bindings invalidated
    flag mapping end*/
}
