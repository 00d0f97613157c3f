/*
 * Base for a single paged list screen: subclasses supply the adapter and a loadData that fetches
 * page pageIndex of size pageSize and reports back through onDataLoaded. refreshList resets to
 * page 1 before loading, and onDataLoaded then replaces the list on page 1 or appends to it
 * otherwise, advancing pageIndex only after a full page. The load-more module is reachable only
 * while loadMoreEnabled is true, which resetState clears, so load-more calls are skipped until a
 * subclass enables it.
 */
package com.rennefen.digitalcarkey.app.base

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.databinding.ZlActivityBaseListBinding
import helper.RecyclerViewHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class ZLBaseListActivity<VM : BaseViewModel, T> : BaseActivity<VM, ZlActivityBaseListBinding>() {

    protected var pageIndex = 1
    protected var pageSize = 20
    private var loadMoreEnabled = false
    private var refreshEnabled = true

    protected var adapter: BaseQuickAdapter<T, *>? = null

    override fun layoutId(): Int = R.layout.zl_activity_base_list

    override fun initView(savedInstanceState: Bundle?) {
        // The adapter must exist before resetState and the RecyclerView setup run; showFirstPage
        // and appendPageData assert it with !!.
        adapter = createAdapter()
        resetState()
        adapter?.apply {
            RecyclerViewHelper.initRecyclerView(mDatabind.rvList, LinearLayoutManager(this@ZLBaseListActivity), this, false)
        }
        mDatabind.swipeLayout.setOnRefreshListener { loadData() }
        mDatabind.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Pull-to-refresh is allowed only when the list is empty or its first attached
                // child's top edge is at or below the list's top, so a downward swipe mid-list
                // scrolls instead of refreshing.
                val topPosition =
                    if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                val topRowVerticalPosition = topPosition
                mDatabind.swipeLayout.isEnabled = topRowVerticalPosition >= 0
            }
        })
    }

    fun onRefreshStart() = Unit

    abstract fun createAdapter() : BaseQuickAdapter<T, *>

    fun getLoadMoreModule() = if (loadMoreEnabled) {
        adapter?.loadMoreModule
    } else {
        null
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        this.loadMoreEnabled = enabled
    }

    fun setRefreshEnabled(enabled: Boolean) {
        this.refreshEnabled = enabled
    }

    open fun resetState() {
        setLoadMoreEnabled(false)
        setRefreshEnabled(true)
    }

    fun refreshList() {
        if (refreshEnabled) {
            onRefreshStart()
            mDatabind.swipeLayout.isRefreshing = true
            showLoading("")
        } else {
            // With refresh turned off the swipe gesture is disabled, though the scroll listener
            // can enable it again.
            mDatabind.swipeLayout.isEnabled = false
        }
        pageIndex = 1
        // Load-more stays off until the first page shows there may be more.
        getLoadMoreModule()?.isEnableLoadMore = false
        loadData()
    }


    abstract fun loadData()

    fun onDataLoaded(success: Boolean, msg: String, listData: List<T>) {
        dismissLoading()
        if (pageIndex == 1) {
            showFirstPage(success, msg, listData)
        } else {
            appendPageData(success, listData)
        }
    }

    fun showFirstPage(success: Boolean, msg: String, listData: List<T>) {
        val loadMoreModule = getLoadMoreModule()
        mDatabind.swipeLayout.isRefreshing = false
        if (success) {
            adapter!!.setList(listData)
            // With pageSize 20, a page of 20 items moves pageIndex to 2 and enables load-more; a
            // page of 12 ends paging and leaves pageIndex at 1.
            if (listData.size >= pageSize) {
                pageIndex++
                loadMoreModule?.isEnableLoadMore = true
            } else {
                loadMoreModule?.loadMoreEnd(true)
            }

            // pageIndex can still be 1 here only after a short page, so an empty result shows the
            // empty view.
            if (pageIndex == 1 && listData.isEmpty()) {
                mDatabind.emptyView.show()
            } else {
                mDatabind.emptyView.hidden()
            }
        } else {
            // On failure the existing items stay, and the empty view offers a retry that restarts
            // from page 1.
            mDatabind.emptyView.setRetrytMsg(msg).setOnButtonClickListener {
                refreshList()
            }.show()
        }
    }

    fun appendPageData(success: Boolean, listData: List<T>) {
        val loadMoreModule = getLoadMoreModule()
        if (success) {
            adapter!!.addData(listData)
            if (listData.size >= pageSize) {
                loadMoreModule?.loadMoreComplete()
                pageIndex++
            } else {
                loadMoreModule?.loadMoreEnd()
            }
        } else {
            // pageIndex is not advanced, so the next load-more asks for the same page again.
            loadMoreModule?.loadMoreFail()
        }
    }
}
