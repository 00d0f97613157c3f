/*
 * Holds sixteen final view references named a to p: six TextViews, four Buttons, five ImageViews
 * and one MapView. The constructor passes the binding component, root view and local field count
 * to ViewDataBinding. It then assigns each parameter to the field with the same letter.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;

public abstract class ActivityKeyNetBinding extends ViewDataBinding {
  @NonNull
  public final TextView a;
  @NonNull
  public final Button b;
  @NonNull
  public final TextView c;
  @NonNull
  public final Button d;
  @NonNull
  public final Button e;
  @NonNull
  public final Button f;
  @NonNull
  public final ImageView g;
  @NonNull
  public final ImageView h;
  @NonNull
  public final ImageView i;
  @NonNull
  public final ImageView j;
  @NonNull
  public final ImageView k;
  @NonNull
  public final MapView l;
  @NonNull
  public final TextView m;
  @NonNull
  public final TextView n;
  @NonNull
  public final TextView o;
  @NonNull
  public final TextView p;

  /**
   * Arguments arrive in letter order with their types mixed. A caller that swaps two neighbours of
   * the same type, such as d and e, compiles and silently exchanges those fields.
   */
  public ActivityKeyNetBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView a, Button b, TextView c, Button d, Button e, Button f,
      ImageView g, ImageView h, ImageView i, ImageView j, ImageView k, MapView l, TextView m,
      TextView n, TextView o, TextView p) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
  }
}
