/*
 * Exposes eight views of a layout as final fields: a logout Button, an icon ImageView and six
 * Label51 rows. ActivityUserBindingImpl locates the views and passes them to the constructor,
 * which stores each one after the base class setup.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityUserBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogout;
  @NonNull
  public final ImageView ivIcon;
  @NonNull
  public final Label51 lAccountSafe;
  @NonNull
  public final Label51 lAvatar;
  @NonNull
  public final Label51 lDevice;
  @NonNull
  public final Label51 lEmail;
  @NonNull
  public final Label51 lNickname;
  @NonNull
  public final Label51 lSound;

  /**
   * Parameters run alphabetically by field name, and the implementation must pass views in that
   * order, since the compiler cannot tell the Label51 arguments apart.
   */
  public ActivityUserBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnLogout, ImageView ivIcon, Label51 lAccountSafe,
      Label51 lAvatar, Label51 lDevice, Label51 lEmail, Label51 lNickname, Label51 lSound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogout = btnLogout;
    this.ivIcon = ivIcon;
    this.lAccountSafe = lAccountSafe;
    this.lAvatar = lAvatar;
    this.lDevice = lDevice;
    this.lEmail = lEmail;
    this.lNickname = lNickname;
    this.lSound = lSound;
  }
}
