package helper

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.KeyboardUtils

/** Sets the layout manager and adapter; isScroll off leaves scrolling to an enclosing view. */
fun RecyclerView.init(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    isNestedScrollingEnabled = isScroll
    return this
}

fun RecyclerView.initRecycler(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) = init(layoutManager, adapter, isScroll)
fun RecyclerView.initVertical(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) = init(layoutManager, adapter, isScroll)
fun RecyclerView.setup(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) = init(layoutManager, adapter, isScroll)
fun RecyclerView.setupList(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) = init(layoutManager, adapter, isScroll)
fun RecyclerView.initRecyclerView(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) = init(layoutManager, adapter, isScroll)
fun RecyclerView.setupRecycler(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) = init(layoutManager, adapter, isScroll)

/** Runs the block on each pull-to-refresh. */
fun SwipeRefreshLayout.onRefresh(block: () -> Unit) = setOnRefreshListener { block() }
fun SwipeRefreshLayout.initRefresh(block: () -> Unit) = onRefresh(block)
fun SwipeRefreshLayout.setupRefresh(block: () -> Unit) = onRefresh(block)
fun SwipeRefreshLayout.setupSwipeRefresh(block: () -> Unit) = onRefresh(block)

/** Runs a click's action unless another one ran in the last 500 ms. */
fun Activity.performAction(block: () -> Unit) = DialogHelper.singleClick(this, block)

object RecyclerViewHelper {
    fun initRecycler(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) =
        recyclerView.init(layoutManager, adapter, isScroll)
    fun initRecyclerView(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) =
        recyclerView.init(layoutManager, adapter, isScroll)
    fun setup(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) =
        recyclerView.init(layoutManager, adapter, isScroll)

    fun initRefresh(swipe: SwipeRefreshLayout, block: () -> Unit) = swipe.onRefresh(block)
    fun initSwipeRefresh(swipe: SwipeRefreshLayout, block: () -> Unit) = swipe.onRefresh(block)
    fun setOnRefresh(swipe: SwipeRefreshLayout, block: () -> Unit) = swipe.onRefresh(block)

    /** Title, back icon and back action; trans makes the bar transparent. The toolbar is handed to onBack. */
    fun initToolbar(toolbar: Toolbar, title: String, @DrawableRes backImg: Int, trans: Boolean, onBack: (View) -> Unit): Toolbar {
        setTitle(toolbar, title)
        toolbar.setNavigationIcon(backImg)
        toolbar.setNavigationOnClickListener { onBack(toolbar) }
        if (trans) toolbar.setBackgroundColor(Color.TRANSPARENT)
        return toolbar
    }

    fun setTitle(toolbar: Toolbar, title: String) {
        toolbar.title = title
    }

    fun hideSoftKeyboard(activity: Activity?) {
        activity?.let { KeyboardUtils.hideSoftInput(it) }
    }
}
