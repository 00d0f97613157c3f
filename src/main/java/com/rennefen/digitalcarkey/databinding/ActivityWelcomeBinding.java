/*
 * Keeps one final, typed reference to each of the five id-carrying views of the welcome layout, so
 * callers reach them without findViewById. A concrete subclass finds the views and passes them to
 * the constructor.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaText;
  @NonNull
  public final LinearLayout contentView;
  @NonNull
  public final TextView languageText;
  @NonNull
  public final LinearLayout llFirst;
  @NonNull
  public final Button startButton;

  /**
   * The three leading arguments go unchanged to ViewDataBinding. The views follow in alphabetical
   * field order, so swapping two views of one type still compiles.
   */
  public ActivityWelcomeBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView areaText, LinearLayout contentView, TextView languageText,
      LinearLayout llFirst, Button startButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaText = areaText;
    this.contentView = contentView;
    this.languageText = languageText;
    this.llFirst = llFirst;
    this.startButton = startButton;
  }
}
