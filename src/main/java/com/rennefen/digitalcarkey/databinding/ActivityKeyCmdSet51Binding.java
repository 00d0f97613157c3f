/*
 * Exposes a layout's views through final fields: a send button; paired Label51 rows for key,
 * count, pulse and time; a key-2 switch row; two LinearLayouts; a SwipeRefreshLayout; and an
 * example text view. The constructor first hands the binding component, root view and local field
 * count to ViewDataBinding. It then stores all fourteen views, and the getters give some of them
 * role names.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityKeyCmdSet51Binding extends ViewDataBinding {
  @NonNull
  public final Button btnSend;
  @NonNull
  public final Label51 lCount1;
  @NonNull
  public final Label51 lCount2;
  @NonNull
  public final Label51 lPulse1;
  @NonNull
  public final Label51 lPulse2;
  @NonNull
  public final Label51 lKey1;
  @NonNull
  public final Label51 lKey2;
  @NonNull
  public final Label51 lKey2Sw;
  @NonNull
  public final Label51 lTime1;
  @NonNull
  public final Label51 lTime2;
  @NonNull
  public final LinearLayout llCmd2;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final TextView tvSuchAs;

  /**
   * Nine arguments share the Label51 type, so swapping two of them compiles but wires each row to
   * the other's field.
   */
  public ActivityKeyCmdSet51Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button btnSend, Label51 lCount1, Label51 lCount2, Label51 lPulse1,
      Label51 lPulse2, Label51 lKey1, Label51 lKey2, Label51 lKey2Sw, Label51 lTime1,
      Label51 lTime2, LinearLayout llCmd2, LinearLayout contentLayout,
      SwipeRefreshLayout swipeRefresh, TextView tvSuchAs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.lCount1 = lCount1;
    this.lCount2 = lCount2;
    this.lPulse1 = lPulse1;
    this.lPulse2 = lPulse2;
    this.lKey1 = lKey1;
    this.lKey2 = lKey2;
    this.lKey2Sw = lKey2Sw;
    this.lTime1 = lTime1;
    this.lTime2 = lTime2;
    this.llCmd2 = llCmd2;
    this.contentLayout = contentLayout;
    this.swipeRefresh = swipeRefresh;
    this.tvSuchAs = tvSuchAs;
  }

  /**
   * Getter names differ from the fields they return: getBtnConfirm gives btnSend, getItemDelay1
   * and getItemDelay2 give lPulse1 and lPulse2, getItemDuration1 and getItemDuration2 give lTime1
   * and lTime2, and getTvExample gives tvSuchAs. Renaming a field therefore means editing its
   * getter rather than the callers that use the getter.
   */
  public SwipeRefreshLayout getSwipeLayout() { return swipeRefresh; }
  public Button getBtnConfirm() { return btnSend; }
  public Label51 getItemKey1() { return lKey1; }
  public Label51 getItemKey2() { return lKey2; }
  public Label51 getItemCount1() { return lCount1; }
  public Label51 getItemCount2() { return lCount2; }
  public Label51 getItemDelay1() { return lPulse1; }
  public Label51 getItemDelay2() { return lPulse2; }
  public Label51 getItemDuration1() { return lTime1; }
  public Label51 getItemDuration2() { return lTime2; }
  public TextView getTvExample() { return tvSuchAs; }
}
