/*
 * Keeps six views, among them a SwipeRecyclerView and a SwipeRefreshLayout, as final fields that
 * the subclass constructor assigns once. getSwipeLayout exposes the refresh layout through a
 * method as well as through the public field.
 */
package com.rennefen.digitalcarkey.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ActivityCarListBinding extends ViewDataBinding {
    public final EditText etSearch;
    public final ImageView ivAddCar;
    public final ImageView ivSearch;
    public final LinearLayout llSearch;
    public final SwipeRecyclerView rvList;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public ActivityCarListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText etSearch, ImageView ivAddCar, ImageView ivSearch, LinearLayout llSearch
            , SwipeRecyclerView rvList, SwipeRefreshLayout swipeRefreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivAddCar = ivAddCar;
        this.ivSearch = ivSearch;
        this.llSearch = llSearch;
        this.rvList = rvList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Returns the same object as the swipeRefreshLayout field, which the subclass fills from slot
     * 0, the root.
     */
    public SwipeRefreshLayout getSwipeLayout() { return swipeRefreshLayout; }
}
