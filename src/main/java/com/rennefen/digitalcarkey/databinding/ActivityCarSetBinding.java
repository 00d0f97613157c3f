/*
 * Holds ten Label51 views and a LinearLayout root as final fields that the subclass constructor
 * assigns once. Six get methods return some of those fields under other names. lNfc, lGps,
 * lUnbindNfc and lDeleteCar are reached only through their fields.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class ActivityCarSetBinding extends ViewDataBinding {
    public final Label51 lCarData;
    public final Label51 lConfig;
    public final Label51 lDeleteCar;
    public final Label51 lEditCar;
    public final Label51 lGc;
    public final Label51 lGps;
    public final Label51 lGy;
    public final Label51 lNfc;
    public final Label51 lTransUser;
    public final Label51 lUnbindNfc;
    public final LinearLayout rootLayout;

    public ActivityCarSetBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Label51 lCarData, Label51 lConfig, Label51 lDeleteCar, Label51 lEditCar, Label51 lGc
            , Label51 lGps, Label51 lGy, Label51 lNfc, Label51 lTransUser, Label51 lUnbindNfc
            , LinearLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lCarData = lCarData;
        this.lConfig = lConfig;
        this.lDeleteCar = lDeleteCar;
        this.lEditCar = lEditCar;
        this.lGc = lGc;
        this.lGps = lGps;
        this.lGy = lGy;
        this.lNfc = lNfc;
        this.lTransUser = lTransUser;
        this.lUnbindNfc = lUnbindNfc;
        this.rootLayout = rootLayout;
    }

    /**
     * The method names differ from the fields: getLGySet returns lGy, getLGcSet returns lGc,
     * getLCarConfigData returns lCarData, getLUserConfig returns lConfig, getLChangeUser returns
     * lTransUser and getLCarInfo returns lEditCar.
     */
    public Label51 getLGySet() { return lGy; }
    public Label51 getLGcSet() { return lGc; }
    public Label51 getLCarConfigData() { return lCarData; }
    public Label51 getLUserConfig() { return lConfig; }
    public Label51 getLChangeUser() { return lTransUser; }
    public Label51 getLCarInfo() { return lEditCar; }
}
