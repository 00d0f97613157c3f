/*
 * Abstract adapter for shared key grants. Each AuthorBean row shows plateNo and a two-line text of
 * grantMobile and the beginTime-to-endTime span. A tap on tv_action is handed to onShareAction,
 * which subclasses must implement.
 */
package com.rennefen.digitalcarkey.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.data.model.bean.AuthorBean

abstract class ShareListAdapter : BaseQuickAdapter<AuthorBean, BaseViewHolder>(R.layout.view_share_item) {
    override fun convert(holder: BaseViewHolder, item: AuthorBean) {
        holder.setText(R.id.tv_title,item.plateNo)
        holder.setText(R.id.tv_desc,context.getString(R.string.user ) +":" +item.grantMobile+" \n"+
                context.getString(R.string.end_time) +":" +item.beginTime +" "+ context.getString(R.string.to) +" " + item.endTime)
        holder.getView<TextView>(R.id.tv_action).setOnClickListener {
            onShareAction(item)
        }
    }

    abstract fun onShareAction(data: AuthorBean)


}
