/*
 * Exposes six views of a layout as final fields: a confirm TextView, a share Button, three
 * TextViews for hint, time and title, and a ZLTimeView. ActivityShareList51BindingImpl supplies
 * them through the constructor, which stores each one once after the base class setup.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.ZLTimeView;

public abstract class ActivityShareList51Binding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;
  @NonNull
  public final Button btnShare;
  @NonNull
  public final TextView tvHint;
  @NonNull
  public final TextView tvTime;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final ZLTimeView zlTime;

  /**
   * btnConfirm is typed as a TextView, not a Button, so callers only get TextView methods on it.
   */
  public ActivityShareList51Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView btnConfirm, Button btnShare, TextView tvHint, TextView tvTime,
      TextView tvTitle, ZLTimeView zlTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnShare = btnShare;
    this.tvHint = tvHint;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.zlTime = zlTime;
  }
}
