/*
 * Binds each AuthorBean to an item_author row that shows the plate, the grant period, the
 * grantee's mobile and name, and two permission labels. Subclasses decide what the row's delete
 * and edit icons do by implementing handleAuthorAction.
 */
package com.rennefen.digitalcarkey.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.data.model.bean.AuthorBean

abstract class AuthorListAdapter : BaseQuickAdapter<AuthorBean, BaseViewHolder>(R.layout.item_author) {
    /**
     * Receives delete=true from iv_delete and delete=false from iv_edit, each time with the row's
     * bound item.
     */
    abstract fun handleAuthorAction(delete: Boolean, item: AuthorBean)

    override fun convert(holder: BaseViewHolder, item: AuthorBean) {
        holder.setText(R.id.tv_car_number, item.plateNo)
        holder.setText(R.id.tv_author_start, item.beginTime)
        holder.setText(R.id.tv_author_end, item.endTime)
        holder.setText(R.id.tv_account, item.grantMobile)
        holder.setText(R.id.tv_name, item.grantName)
        // Each label shows zl_author_sel when hasCtrlPermission accepts the code ("1" here, "2"
        // for tv_ctrl below), and zl_author_nor otherwise.
        holder.setText(R.id.tv_location, if (item.hasCtrlPermission("1")) R.string.zl_author_sel else R.string.zl_author_nor)
        holder.setText(R.id.tv_ctrl, if (item.hasCtrlPermission("2")) R.string.zl_author_sel else R.string.zl_author_nor)
        holder.getView<ImageView>(R.id.iv_delete).setOnClickListener { handleAuthorAction(true, item) }
        holder.getView<ImageView>(R.id.iv_edit).setOnClickListener { handleAuthorAction(false, item) }
    }
}
