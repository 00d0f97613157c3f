/*
 * Exposes eight views of a form layout as final fields: two TextViews, five Label51 views and a
 * save Button. The constructor sets them once, and they are never reassigned.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityAddAuthorBinding extends ViewDataBinding {
  @NonNull
  public final TextView beginTimeView;
  @NonNull
  public final Label51 ctrlSwitchOne;
  @NonNull
  public final Label51 ctrlSwitchTwo;
  @NonNull
  public final TextView endTimeView;
  @NonNull
  public final Label51 grantMobile;
  @NonNull
  public final Label51 grantName;
  @NonNull
  public final Label51 plateNoView;
  @NonNull
  public final Button saveButton;

  /**
   * Parameters come in alphabetical field order, not layout order, so a subclass must pass each
   * view in exactly this position. Swapping two Label51 arguments would still compile but bind the
   * wrong view.
   */
  public ActivityAddAuthorBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView beginTimeView, Label51 ctrlSwitchOne, Label51 ctrlSwitchTwo,
      TextView endTimeView, Label51 grantMobile, Label51 grantName, Label51 plateNoView,
      Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beginTimeView = beginTimeView;
    this.ctrlSwitchOne = ctrlSwitchOne;
    this.ctrlSwitchTwo = ctrlSwitchTwo;
    this.endTimeView = endTimeView;
    this.grantMobile = grantMobile;
    this.grantName = grantName;
    this.plateNoView = plateNoView;
    this.saveButton = saveButton;
  }
}
