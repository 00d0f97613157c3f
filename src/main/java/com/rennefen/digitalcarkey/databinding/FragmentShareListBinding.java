/*
 * Holds a layout's root LinearLayout, a SwipeRefreshLayout and a SwipeRecyclerView as final
 * fields, set once by the constructor from views a subclass looks up. _localFieldCount tells the
 * base class how many observables it may track.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class FragmentShareListBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRecyclerView recyclerView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    public FragmentShareListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRecyclerView recyclerView, LinearLayout rootLayout, SwipeRefreshLayout swipeLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.swipeLayout = swipeLayout;
    }
}
