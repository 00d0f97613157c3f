/*
 * Exposes a tab bar's views as final fields: a FrameLayout container, the RadioGroup and four
 * RadioButtons, all set once in the constructor. The numbered getters return buttons in an order
 * different from the field names, so callers that index tabs depend on that mapping.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainTabBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final RadioButton tabHome;

  @NonNull
  public final RadioButton tabMine;

  @NonNull
  public final RadioButton tabMsg;

  @NonNull
  public final RadioButton tabRemote;

  public ActivityMainTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout tabContainer, RadioGroup tabGroup, RadioButton tabHome, RadioButton tabMine,
      RadioButton tabMsg, RadioButton tabRemote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabContainer = tabContainer;
    this.tabGroup = tabGroup;
    this.tabHome = tabHome;
    this.tabMine = tabMine;
    this.tabMsg = tabMsg;
    this.tabRemote = tabRemote;
  }

  /**
   * Tab 1 is tabHome.
   */
  public RadioButton getTabButton1() { return tabHome; }
  /**
   * Tab 2 is tabRemote, not the next field alphabetically.
   */
  public RadioButton getTabButton2() { return tabRemote; }
  /**
   * Tab 3 is tabMine.
   */
  public RadioButton getTabButton3() { return tabMine; }
  /**
   * The fourth tab is tabMsg; unlike the others this getter is named getTab4.
   */
  public RadioButton getTab4() { return tabMsg; }
}
