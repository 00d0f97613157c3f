/*
 * Holds a ProgressBar and a WebView as final fields, set once by the constructor from views a
 * subclass looks up, and forwards the root and local field count to ViewDataBinding.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWebBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;

    public FragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar, WebView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
