/*
 * Groups six nested bindings, one per numbered step, as final fields of one binding, so callers
 * reach each step's views through step1Binding to step6Binding. Nothing here orders the steps or
 * switches between them; the class only stores the references it is given.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.databinding.ActivityGyStep1Binding;
import com.rennefen.digitalcarkey.databinding.ActivityGyStep2Binding;
import com.rennefen.digitalcarkey.databinding.ActivityGyStep3Binding;
import com.rennefen.digitalcarkey.databinding.ActivityGyStep4Binding;
import com.rennefen.digitalcarkey.databinding.ActivityGyStep5Binding;
import com.rennefen.digitalcarkey.databinding.ActivityGyStep6Binding;

public abstract class ActivityAutoSetGyBinding extends ViewDataBinding {
  @NonNull
  public final ActivityGyStep1Binding step1Binding;
  @NonNull
  public final ActivityGyStep2Binding step2Binding;
  @NonNull
  public final ActivityGyStep3Binding step3Binding;
  @NonNull
  public final ActivityGyStep4Binding step4Binding;
  @NonNull
  public final ActivityGyStep5Binding step5Binding;
  @NonNull
  public final ActivityGyStep6Binding step6Binding;

  /**
   * Each step binding is a distinct type, so the compiler rejects an argument given in the wrong
   * position. Each one is stored in its same-numbered field.
   */
  public ActivityAutoSetGyBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ActivityGyStep1Binding step1Binding,
      ActivityGyStep2Binding step2Binding, ActivityGyStep3Binding step3Binding,
      ActivityGyStep4Binding step4Binding, ActivityGyStep5Binding step5Binding,
      ActivityGyStep6Binding step6Binding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.step1Binding = step1Binding;
    this.step2Binding = step2Binding;
    this.step3Binding = step3Binding;
    this.step4Binding = step4Binding;
    this.step5Binding = step5Binding;
    this.step6Binding = step6Binding;
  }
}
