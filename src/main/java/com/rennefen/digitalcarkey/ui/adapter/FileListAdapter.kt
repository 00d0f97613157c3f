/*
 * Shows each File as a Label51 row titled with File.name, which is only the last path segment, so
 * files with the same name in different directories look alike.
 */
package com.rennefen.digitalcarkey.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.weight.Label51
import java.io.File

class FileListAdapter : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_file) {
    override fun convert(holder: BaseViewHolder, item: File) {
        holder.getView<Label51>(R.id.label).setTitle(item.name)
    }
}
