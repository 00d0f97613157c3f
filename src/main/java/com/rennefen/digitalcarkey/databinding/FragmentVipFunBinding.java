/*
 * Exposes ten Label51 views and a LinearLayout container as final fields, filled once by the
 * constructor from arguments a subclass supplies in this fixed parameter order. The base
 * ViewDataBinding receives the root and the local field count; no variables or observable fields
 * are declared here.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.app.weight.Label51;

public abstract class FragmentVipFunBinding extends ViewDataBinding {
    @NonNull
    public final Label51 cmd3v;
    @NonNull
    public final Label51 cmdFind;
    @NonNull
    public final Label51 cmdLock;
    @NonNull
    public final Label51 cmdStart;
    @NonNull
    public final Label51 cmdTrunk;
    @NonNull
    public final Label51 cmdUnlock;
    @NonNull
    public final Label51 cmdReboot;
    @NonNull
    public final Label51 cmdUpdate;
    @NonNull
    public final Label51 windowDown;
    @NonNull
    public final Label51 windowUp;
    @NonNull
    public final LinearLayout container;

    /**
     * A subclass must follow this parameter order, which is not the order of the views' slots in
     * the bindings array.
     */
    public FragmentVipFunBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Label51 cmd3v, Label51 cmdFind, Label51 cmdLock, Label51 cmdStart, Label51 cmdTrunk, Label51 cmdUnlock, Label51 cmdReboot
        , Label51 cmdUpdate, Label51 windowDown, Label51 windowUp, LinearLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cmd3v = cmd3v;
        this.cmdFind = cmdFind;
        this.cmdLock = cmdLock;
        this.cmdStart = cmdStart;
        this.cmdTrunk = cmdTrunk;
        this.cmdUnlock = cmdUnlock;
        this.cmdReboot = cmdReboot;
        this.cmdUpdate = cmdUpdate;
        this.windowDown = windowDown;
        this.windowUp = windowUp;
        this.container = container;
    }
}
