/*
 * Declares the views of the mine layout: an avatar, an account text, a record text, the info
 * layout, the root and six Label51 items. The constructor just stores them in the order the
 * subclass passes. The getters return the same objects under second names; for example, getLUser
 * returns infoLayout and getLBackgroundRun returns runItem.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class FragmentMine51Binding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final Label51 aboutItem;

  @NonNull
  public final Label51 carListItem;

  @NonNull
  public final Label51 helpItem;

  @NonNull
  public final Label51 languageItem;

  @NonNull
  public final Label51 runItem;

  @NonNull
  public final Label51 shareItem;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView recordText;

  /**
   * There are no variables, so the local field count is simply passed on; the subclass gives 0.
   */
  public FragmentMine51Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, Label51 aboutItem, Label51 carListItem, Label51 helpItem,
      Label51 languageItem, Label51 runItem, Label51 shareItem, LinearLayout infoLayout,
      RelativeLayout rootLayout, TextView accountText, TextView recordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.aboutItem = aboutItem;
    this.carListItem = carListItem;
    this.helpItem = helpItem;
    this.languageItem = languageItem;
    this.runItem = runItem;
    this.shareItem = shareItem;
    this.infoLayout = infoLayout;
    this.rootLayout = rootLayout;
    this.accountText = accountText;
    this.recordText = recordText;
  }

  /**
   * Each getter is a plain read; nothing is created or cached.
   */
  public ImageView getIvAvatar() { return avatarImage; }
  public Label51 getLAbout() { return aboutItem; }
  public Label51 getLCar() { return carListItem; }
  public Label51 getLHelp() { return helpItem; }
  public Label51 getLLanguage() { return languageItem; }
  public Label51 getLShare() { return shareItem; }
  public Label51 getLBackgroundRun() { return runItem; }
  public LinearLayout getLUser() { return infoLayout; }
  public TextView getTvAccount() { return accountText; }
  /**
   * Returns recordText; this layout has no field named areaText.
   */
  public TextView getTvArea() { return recordText; }
}
