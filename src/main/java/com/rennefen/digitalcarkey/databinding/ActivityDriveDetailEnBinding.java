/*
 * Holds final references to an ImageView, a ProgressBar and a description TextView, the same views
 * as the map-based detail binding without its MapView.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDriveDetailEnBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageStart;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView tvDesc;

  /**
   * Takes the three views in alphabetical field order and stores each one unchanged.
   */
  public ActivityDriveDetailEnBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ImageView imageStart, ProgressBar progressBar, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageStart = imageStart;
    this.progressBar = progressBar;
    this.tvDesc = tvDesc;
  }
}
