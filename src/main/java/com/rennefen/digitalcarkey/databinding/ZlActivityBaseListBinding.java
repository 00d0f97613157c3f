/*
 * Holds the views of a list layout as final fields set once by the constructor: a bottom TextView,
 * a RecyclerView, a SwipeRefreshLayout and an EmptyView. The root and local field count are passed
 * to ViewDataBinding.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rennefen.digitalcarkey.app.weight.EmptyView;

public abstract class ZlActivityBaseListBinding extends ViewDataBinding {
    @NonNull
    public final TextView bottomText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    @NonNull
    public final EmptyView emptyView;

    public ZlActivityBaseListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bottomText, RecyclerView recyclerView, SwipeRefreshLayout swipeLayout
        , EmptyView emptyView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomText = bottomText;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
        this.emptyView = emptyView;
    }

    /**
     * Returns the recyclerView field under another name; both give the same instance.
     */
    public RecyclerView getRvList() { return recyclerView; }
}
