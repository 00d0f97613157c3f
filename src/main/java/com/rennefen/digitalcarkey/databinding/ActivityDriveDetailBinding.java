/*
 * Holds final references to four views: a MapView from the com.baidu.mapapi library, an ImageView,
 * a ProgressBar and a description TextView. They are set once and never replaced.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;

public abstract class ActivityDriveDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageStart;
  @NonNull
  public final MapView map;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView tvDesc;

  /**
   * Only stores the views; no MapView lifecycle method is called here.
   */
  public ActivityDriveDetailBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ImageView imageStart, MapView map, ProgressBar progressBar,
      TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageStart = imageStart;
    this.map = map;
    this.progressBar = progressBar;
    this.tvDesc = tvDesc;
  }
}
