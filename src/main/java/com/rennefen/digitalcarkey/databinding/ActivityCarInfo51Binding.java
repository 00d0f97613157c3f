/*
 * Holds the four views of a layout as final public fields, which the subclass constructor sets
 * once after looking the views up.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;
import com.rennefen.digitalcarkey.app.weight.PlateNoView;

public abstract class ActivityCarInfo51Binding extends ViewDataBinding {
    public final Button btnSave;
    public final Label51 lPlate;
    public final PlateNoView plateNoView;
    public final LinearLayout rootLayout;

    public ActivityCarInfo51Binding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnSave, Label51 lPlate, PlateNoView plateNoView, LinearLayout rootLayout
    ) {
        // The superclass call must come first, as Java requires, and the view fields are assigned
        // after it.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.lPlate = lPlate;
        this.plateNoView = plateNoView;
        this.rootLayout = rootLayout;
    }

}
