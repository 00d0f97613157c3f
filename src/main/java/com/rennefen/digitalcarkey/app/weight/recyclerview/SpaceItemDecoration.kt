package com.rennefen.digitalcarkey.app.weight.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

/**
 * Spacing between list items, in dp: [horizontal] on both sides, [vertical] below each item, and
 * above the first one too when [includeEdge] is set.
 */
class SpaceItemDecoration(private val horizontal: Int, private val vertical: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val h = ConvertUtils.dp2px(horizontal.toFloat())
        val v = ConvertUtils.dp2px(vertical.toFloat())
        val top = if (includeEdge && parent.getChildAdapterPosition(view) == 0) v else 0
        outRect.set(h, top, h, v)
    }
}
