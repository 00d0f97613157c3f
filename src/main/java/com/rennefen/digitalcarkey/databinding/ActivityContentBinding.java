/*
 * Holds one FrameLayout as a final field, set once in the constructor after the superclass
 * receives the binding component, the root and the observed-field count.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityContentBinding extends ViewDataBinding {
    public final FrameLayout contentFrame;

    public ActivityContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout contentFrame
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
    }

}
