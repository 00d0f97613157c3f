/*
 * Binds a layout whose root holds a frame containing six included step layouts, and passes every
 * action on to those six child bindings. Construction maps the view tree into an eight-slot array
 * using sIncludes and casts the slots to the root, the frame and the step bindings. It then
 * registers each step as contained and calls invalidateAll. Invalidation, pending checks, the
 * lifecycle owner and binding execution each pass from this parent to all six steps. One long,
 * mDirtyFlags, is shared by these paths: bits 0x1–0x20 mark a changed step and 0x40 marks a full
 * rebind.
 */
package com.rennefen.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.R;

public class ActivityAutoSetGyBindingImpl extends ActivityAutoSetGyBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots: 0 is the root, 1 the frame, 2–7 the six includes; the size must equal the count
    // passed to mapBindings in the public constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // All six includes sit inside the view at slot 1, and the three parallel arrays tie each
    // include tag to a slot and a layout, so activity_gy_step1 fills slot 2 and activity_gy_step6
    // fills slot 7.
    sIncludes.setIncludes(1, 
            new String[] {"activity_gy_step1", "activity_gy_step2", "activity_gy_step3", "activity_gy_step4", "activity_gy_step5", "activity_gy_step6"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {R.layout.activity_gy_step1, R.layout.activity_gy_step2, R.layout.activity_gy_step3, R.layout.activity_gy_step4, R.layout.activity_gy_step5, R.layout.activity_gy_step6});
    // No extra views are looked up by id; only the root, the frame and the includes are mapped.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;
  @NonNull
  public final android.widget.FrameLayout contentFrame;

  /**
   * mapBindings walks root and fills the eight-element array that the second constructor unpacks.
   */
  public ActivityAutoSetGyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public ActivityAutoSetGyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 6 is the local field count, one observed field per step binding, matching localFieldId
    // 0–5 in onFieldChange.
    super(bindingComponent, root, 6
        , (com.rennefen.digitalcarkey.databinding.ActivityGyStep1Binding) bindings[2]
        , (com.rennefen.digitalcarkey.databinding.ActivityGyStep2Binding) bindings[3]
        , (com.rennefen.digitalcarkey.databinding.ActivityGyStep3Binding) bindings[4]
        , (com.rennefen.digitalcarkey.databinding.ActivityGyStep4Binding) bindings[5]
        , (com.rennefen.digitalcarkey.databinding.ActivityGyStep5Binding) bindings[6]
        , (com.rennefen.digitalcarkey.databinding.ActivityGyStep6Binding) bindings[7]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the tag used during mapping so the view no longer carries a binding marker.
    this.rootLayout.setTag(null);
    this.contentFrame = (android.widget.FrameLayout) bindings[1];
    this.contentFrame.setTag(null);
    // Makes this binding the container of each step binding, so the steps' rebind requests go
    // through this parent.
    setContainedBinding(this.step1Binding);
    setContainedBinding(this.step2Binding);
    setContainedBinding(this.step3Binding);
    setContainedBinding(this.step4Binding);
    setContainedBinding(this.step5Binding);
    setContainedBinding(this.step6Binding);
    // Tags the root view with this binding so it can be found from the view later.
    setRootTag(root);
    // Runs last because invalidateAll calls into every step binding, which must already be
    // assigned by super.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: a full rebind covers every step, so the individual step bits
        // are dropped.
        mDirtyFlags = 0x40L;
    }
    // Each child is invalidated too, so one call here forces all six steps to rebind.
    step1Binding.invalidateAll();
    step2Binding.invalidateAll();
    step3Binding.invalidateAll();
    step4Binding.invalidateAll();
    step5Binding.invalidateAll();
    step6Binding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Own flags are read under the lock first; then the steps are asked in order 1 to 6,
      // returning true at the first one with pending work.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (step1Binding.hasPendingBindings()) {
        return true;
    }
    if (step2Binding.hasPendingBindings()) {
        return true;
    }
    if (step3Binding.hasPendingBindings()) {
        return true;
    }
    if (step4Binding.hasPendingBindings()) {
        return true;
    }
    if (step5Binding.hasPendingBindings()) {
        return true;
    }
    if (step6Binding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // The layout declares no variables, so any id is reported as set and the value is discarded.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids follow registration order rather than step order: 0 step1, 1 step3, 2 step2, 3
    // step5, 4 step4, 5 step6, matching the flag mapping below; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onStep1Changed((com.rennefen.digitalcarkey.databinding.ActivityGyStep1Binding) object, fieldId);
      case 1 :
        return onStep3Changed((com.rennefen.digitalcarkey.databinding.ActivityGyStep3Binding) object, fieldId);
      case 2 :
        return onStep2Changed((com.rennefen.digitalcarkey.databinding.ActivityGyStep2Binding) object, fieldId);
      case 3 :
        return onStep5Changed((com.rennefen.digitalcarkey.databinding.ActivityGyStep5Binding) object, fieldId);
      case 4 :
        return onStep4Changed((com.rennefen.digitalcarkey.databinding.ActivityGyStep4Binding) object, fieldId);
      case 5 :
        return onStep6Changed((com.rennefen.digitalcarkey.databinding.ActivityGyStep6Binding) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, the all-fields id, marks this parent dirty; a step1 change ORs in 0x1 and
   * returns true so a rebind is requested, and any other fieldId returns false.
   */
  public final boolean onStep1Changed(com.rennefen.digitalcarkey.databinding.ActivityGyStep1Binding Step1, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Same pattern for step3, which owns bit 0x2.
   */
  public final boolean onStep3Changed(com.rennefen.digitalcarkey.databinding.ActivityGyStep3Binding Step3, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Step2 owns bit 0x4, so its bit follows step3's.
   */
  public final boolean onStep2Changed(com.rennefen.digitalcarkey.databinding.ActivityGyStep2Binding Step2, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Step5 owns bit 0x8.
   */
  public final boolean onStep5Changed(com.rennefen.digitalcarkey.databinding.ActivityGyStep5Binding Step5, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Step4 owns bit 0x10.
   */
  public final boolean onStep4Changed(com.rennefen.digitalcarkey.databinding.ActivityGyStep4Binding Step4, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Step6 owns bit 0x20, the highest step bit, just below the full-rebind bit 0x40.
   */
  public final boolean onStep6Changed(com.rennefen.digitalcarkey.databinding.ActivityGyStep6Binding Step6, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Each step gets the same owner, so observers in every child follow one lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    step1Binding.setLifecycleOwner(lifecycleOwner);
    step2Binding.setLifecycleOwner(lifecycleOwner);
    step3Binding.setLifecycleOwner(lifecycleOwner);
    step4Binding.setLifecycleOwner(lifecycleOwner);
    step5Binding.setLifecycleOwner(lifecycleOwner);
    step6Binding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the children run, so a change raised during a child pass stays
      // recorded as new pending work.
      mDirtyFlags = 0;
    }
    // executeBindingsOn runs each step's pending bindings, in step order 1 to 6.
    executeBindingsOn(step1Binding);
    executeBindingsOn(step2Binding);
    executeBindingsOn(step3Binding);
    executeBindingsOn(step4Binding);
    executeBindingsOn(step5Binding);
    executeBindingsOn(step6Binding);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): step1
      flag 1 (0x2L): step3
      flag 2 (0x4L): step2
      flag 3 (0x8L): step5
      flag 4 (0x10L): step4
      flag 5 (0x20L): step6
      flag 6 (0x40L): null
    flag mapping end*/
}
