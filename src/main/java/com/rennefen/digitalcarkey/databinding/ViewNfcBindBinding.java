/*
 * Holds the layout's one Button as a final field set by the constructor, passing the root and
 * local field count on to ViewDataBinding.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewNfcBindBinding extends ViewDataBinding {
    @NonNull
    public final Button bindButton;

    public ViewNfcBindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button bindButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bindButton = bindButton;
    }
}
