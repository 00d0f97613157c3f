/*
 * Abstract binding exposing twenty-two views of one layout: ten CheckBox toggles, eleven Label51
 * items and one ImageView. ActivityGenCmdBindingImpl locates each view by id and supplies it
 * through the constructor, after which the references are final. The class itself binds no data
 * and registers no observed fields beyond the count its caller passes.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityGenCmdBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAcDown;
  @NonNull
  public final CheckBox cbAcUp;
  @NonNull
  public final CheckBox cbBtnWindowDown;
  @NonNull
  public final CheckBox cbBtnWindowUp;
  @NonNull
  public final CheckBox cbLeftDown;
  @NonNull
  public final CheckBox cbLeftUp;
  @NonNull
  public final CheckBox cbTrunkAll;
  @NonNull
  public final CheckBox cbWindowAll;
  @NonNull
  public final CheckBox cbWindowLeftDown;
  @NonNull
  public final CheckBox cbWindowRightDown;
  @NonNull
  public final Label51 etVin;
  @NonNull
  public final Label51 gsFound;
  @NonNull
  public final Label51 gsLeftDoor;
  @NonNull
  public final Label51 gsLock;
  @NonNull
  public final Label51 gsPower;
  @NonNull
  public final Label51 gsRightDoor;
  @NonNull
  public final Label51 gsStart;
  @NonNull
  public final Label51 gsTrunk;
  @NonNull
  public final Label51 gsUnlock;
  @NonNull
  public final Label51 gsWindowDown;
  @NonNull
  public final Label51 gsWindowUp;
  @NonNull
  public final ImageView ivActionShare;

  /**
   * Parameters are grouped by type and are alphabetical within each group: CheckBoxes first,
   * Label51 views next and the ImageView last. The subclass casts its array slots to match this
   * exact order, so adding a view means changing both constructor signatures together.
   */
  public ActivityGenCmdBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, CheckBox cbAcDown, CheckBox cbAcUp, CheckBox cbBtnWindowDown,
      CheckBox cbBtnWindowUp, CheckBox cbLeftDown, CheckBox cbLeftUp, CheckBox cbTrunkAll,
      CheckBox cbWindowAll, CheckBox cbWindowLeftDown, CheckBox cbWindowRightDown, Label51 etVin,
      Label51 gsFound, Label51 gsLeftDoor, Label51 gsLock, Label51 gsPower, Label51 gsRightDoor,
      Label51 gsStart, Label51 gsTrunk, Label51 gsUnlock, Label51 gsWindowDown, Label51 gsWindowUp,
      ImageView ivActionShare) {
    // Only the local-field count passes up; the subclass sends 0, so ViewDataBinding tracks no
    // observables for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAcDown = cbAcDown;
    this.cbAcUp = cbAcUp;
    this.cbBtnWindowDown = cbBtnWindowDown;
    this.cbBtnWindowUp = cbBtnWindowUp;
    this.cbLeftDown = cbLeftDown;
    this.cbLeftUp = cbLeftUp;
    this.cbTrunkAll = cbTrunkAll;
    this.cbWindowAll = cbWindowAll;
    this.cbWindowLeftDown = cbWindowLeftDown;
    this.cbWindowRightDown = cbWindowRightDown;
    this.etVin = etVin;
    this.gsFound = gsFound;
    this.gsLeftDoor = gsLeftDoor;
    this.gsLock = gsLock;
    this.gsPower = gsPower;
    this.gsRightDoor = gsRightDoor;
    this.gsStart = gsStart;
    this.gsTrunk = gsTrunk;
    this.gsUnlock = gsUnlock;
    this.gsWindowDown = gsWindowDown;
    this.gsWindowUp = gsWindowUp;
    this.ivActionShare = ivActionShare;
  }
}
