/*
 * Keeps a SwipeRecyclerView and a SwipeRefreshLayout as final fields that the subclass constructor
 * sets once.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ActivityCarModelListBinding extends ViewDataBinding {
    public final SwipeRecyclerView rvList;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public ActivityCarModelListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SwipeRecyclerView rvList, SwipeRefreshLayout swipeRefreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvList = rvList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Returns the same object as the swipeRefreshLayout field, offered as a method as well.
     */
    public SwipeRefreshLayout getSwipeLayout() { return swipeRefreshLayout; }
}
