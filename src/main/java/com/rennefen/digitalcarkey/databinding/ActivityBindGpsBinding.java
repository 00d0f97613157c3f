/*
 * Keeps a submit Button and an EditText input, stored after ViewDataBinding takes the root and
 * field count.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBindGpsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;
  @NonNull
  public final EditText etInput;

  public ActivityBindGpsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnSubmit, EditText etInput) {
    // Base first, then the two final view fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etInput = etInput;
  }
}
