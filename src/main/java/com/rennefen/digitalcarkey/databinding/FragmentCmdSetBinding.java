/*
 * Gives typed access to sixteen views of one fragment layout: two LinearLayouts, a RecyclerView
 * and thirteen TextViews. The tvCmd1 and tvCmd2 groups each carry Out, Count and Delay fields. A
 * subclass supplies the views through the constructor, which stores each in a final field, while
 * ViewDataBinding provides the rebinding cycle.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCmdSetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCmd2;
  @NonNull
  public final LinearLayout llCmd2Setting;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView tvClearLog;
  @NonNull
  public final TextView tvCmd1;
  @NonNull
  public final TextView tvCmd1Count;
  @NonNull
  public final TextView tvCmd1Delay;
  @NonNull
  public final TextView tvCmd1Out;
  @NonNull
  public final TextView tvCmd2;
  @NonNull
  public final TextView tvCmd2Count;
  @NonNull
  public final TextView tvCmd2Delay;
  @NonNull
  public final TextView tvCmd2Out;
  @NonNull
  public final TextView tvDelay;
  @NonNull
  public final TextView tvRead;
  @NonNull
  public final TextView tvRecord;
  @NonNull
  public final TextView tvSend;

  /**
   * Fields are filled strictly by parameter position. Thirteen parameters are TextViews, so a
   * caller that shifts one, for example swapping tvCmd1Count and tvCmd1Delay, still compiles but
   * leaves those fields pointing at each other's views.
   */
  public FragmentCmdSetBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, LinearLayout llCmd2, LinearLayout llCmd2Setting,
      RecyclerView recyclerView, TextView tvClearLog, TextView tvCmd1, TextView tvCmd1Count,
      TextView tvCmd1Delay, TextView tvCmd1Out, TextView tvCmd2, TextView tvCmd2Count,
      TextView tvCmd2Delay, TextView tvCmd2Out, TextView tvDelay, TextView tvRead,
      TextView tvRecord, TextView tvSend) {
    // The local field count goes to ViewDataBinding first, as Java requires. The view fields are
    // assigned only after that base setup.
    super(_bindingComponent, _root, _localFieldCount);
    this.llCmd2 = llCmd2;
    this.llCmd2Setting = llCmd2Setting;
    this.recyclerView = recyclerView;
    this.tvClearLog = tvClearLog;
    this.tvCmd1 = tvCmd1;
    this.tvCmd1Count = tvCmd1Count;
    this.tvCmd1Delay = tvCmd1Delay;
    this.tvCmd1Out = tvCmd1Out;
    this.tvCmd2 = tvCmd2;
    this.tvCmd2Count = tvCmd2Count;
    this.tvCmd2Delay = tvCmd2Delay;
    this.tvCmd2Out = tvCmd2Out;
    this.tvDelay = tvDelay;
    this.tvRead = tvRead;
    this.tvRecord = tvRecord;
    this.tvSend = tvSend;
  }
}
