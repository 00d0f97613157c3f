/*
 * Stores the submit Button, the EditText input and the ImageView scan icon after ViewDataBinding
 * receives the root and field count.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBindGps51Binding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;
  @NonNull
  public final EditText etInput;
  @NonNull
  public final ImageView ivScan;

  public ActivityBindGps51Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnSubmit, EditText etInput, ImageView ivScan) {
    // The base constructor must run first, before the final fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etInput = etInput;
    this.ivScan = ivScan;
  }
}
