/*
 * Holds final references to start and end TextViews, a RelativeLayout rlTime, a query Button and
 * two RecyclerViews, rvDays and rvRecordList, all set once by the constructor.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityDriverRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView endTime;
  @NonNull
  public final Button queryButton;
  @NonNull
  public final RelativeLayout rlTime;
  @NonNull
  public final RecyclerView rvDays;
  @NonNull
  public final RecyclerView rvRecordList;
  @NonNull
  public final TextView startTime;

  /**
   * The two RecyclerView parameters share a type, so swapping rvDays and rvRecordList would
   * compile yet bind each list to the other's view. The same holds for the TextViews endTime and
   * startTime.
   */
  public ActivityDriverRecordBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView endTime, Button queryButton, RelativeLayout rlTime,
      RecyclerView rvDays, RecyclerView rvRecordList, TextView startTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endTime = endTime;
    this.queryButton = queryButton;
    this.rlTime = rlTime;
    this.rvDays = rvDays;
    this.rvRecordList = rvRecordList;
    this.startTime = startTime;
  }
}
