/*
 * Holds handles for a car-entry layout: a Button, an EditText, an ImageView, a Label51, a
 * PlateNoView and a LinearLayout root. All six are stored after ViewDataBinding receives the root
 * and field count, so a subclass only needs to pass the views already cast, in the parameter
 * order.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.PlateNoView;

public abstract class ActivityCarAddBinding extends ViewDataBinding {
  @NonNull
  public final Button button;
  @NonNull
  public final EditText editText;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final com.rennefen.digitalcarkey.app.weight.Label51 label;
  @NonNull
  public final PlateNoView plateNoView;
  @NonNull
  public final LinearLayout rootLayout;

  public ActivityCarAddBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button button, EditText editText, ImageView imageView,
      com.rennefen.digitalcarkey.app.weight.Label51 label, PlateNoView plateNoView,
      LinearLayout rootLayout) {
    // The base constructor runs first; the six final fields are then set from their matching
    // parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.editText = editText;
    this.imageView = imageView;
    this.label = label;
    this.plateNoView = plateNoView;
    this.rootLayout = rootLayout;
  }
}
