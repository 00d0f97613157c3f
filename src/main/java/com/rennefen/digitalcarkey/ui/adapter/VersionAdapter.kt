/*
 * Shows VersionBean rows and hides the checkbox when type is -1. Tapping a row checks it, unchecks
 * any other checked bean and refreshes only the rows that changed. It then publishes the chosen
 * bean through selectedVersion on the shared event view model.
 */
package com.rennefen.digitalcarkey.ui.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.data.model.bean.VersionBean

class VersionAdapter : BaseQuickAdapter<VersionBean, BaseViewHolder>(R.layout.item_version) {
    override fun convert(holder: BaseViewHolder, item: VersionBean) {
        holder.setText(R.id.tv_version, item.name)
        val cb_check = holder.getView<CheckBox>(R.id.cb)
        if (item.type == -1) {
            cb_check.visibility = View.GONE
        } else {
            cb_check.visibility = View.VISIBLE
        }
        holder.setText(R.id.tv_desc, item.description)
        cb_check.isChecked = item.checked
        // Rows whose checkbox is hidden still respond to taps and are still marked checked and
        // published.
        holder.itemView.setOnClickListener {
            item.checked = true
            notifyItemChanged(getItemPosition(item))
            for (bean in data) {
                if (bean != item && bean.checked) {
                    bean.checked = false
                    notifyItemChanged(getItemPosition(bean))
                }
            }
            AppStore.eventViewModel().selectedVersion.setValue(item)
        }
    }
}
