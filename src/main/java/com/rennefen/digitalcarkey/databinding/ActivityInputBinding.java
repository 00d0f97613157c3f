/*
 * Holds typed references to an input screen's views: a save button, an AutoClearEditText, the root
 * layout and a description text. Callers reach them without looking up ids. Each field is final
 * and assigned once, from views a subclass has already mapped and cast.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.AutoClearEditText;

public abstract class ActivityInputBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final AutoClearEditText etInput;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvDesc;

  /**
   * _localFieldCount goes straight to ViewDataBinding; ActivityInputBindingImpl passes 0.
   */
  public ActivityInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, AutoClearEditText etInput, LinearLayout rootLayout, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etInput = etInput;
    this.rootLayout = rootLayout;
    this.tvDesc = tvDesc;
  }
}
