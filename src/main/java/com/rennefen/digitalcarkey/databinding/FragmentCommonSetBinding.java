/*
 * Holds typed references to one fragment layout's seven Label51 views, a TextView and a
 * RecyclerView. A subclass resolves the views and passes them to the constructor, which copies
 * them into final fields for the fragment to read.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class FragmentCommonSetBinding extends ViewDataBinding {
  @NonNull
  public final Label51 breakLockLabel;
  @NonNull
  public final TextView clearText;
  @NonNull
  public final Label51 cmdLongPreLabel;
  @NonNull
  public final Label51 countLabel;
  @NonNull
  public final Label51 dataLabel;
  @NonNull
  public final Label51 deleteAccountLabel;
  @NonNull
  public final Label51 labelGysx;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final Label51 zoomLabel;

  /**
   * Fields are set by position. Seven parameters are Label51, so reordering them compiles while
   * binding the wrong labels.
   */
  public FragmentCommonSetBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Label51 breakLockLabel, TextView clearText, Label51 cmdLongPreLabel,
      Label51 countLabel, Label51 dataLabel, Label51 deleteAccountLabel, Label51 labelGysx,
      RecyclerView recyclerView, Label51 zoomLabel) {
    // The base class is initialised with the local field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.breakLockLabel = breakLockLabel;
    this.clearText = clearText;
    this.cmdLongPreLabel = cmdLongPreLabel;
    this.countLabel = countLabel;
    this.dataLabel = dataLabel;
    this.deleteAccountLabel = deleteAccountLabel;
    this.labelGysx = labelGysx;
    this.recyclerView = recyclerView;
    this.zoomLabel = zoomLabel;
  }
}
