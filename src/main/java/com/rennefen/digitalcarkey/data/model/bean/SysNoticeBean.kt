/*
 * A system notice whose four String fields all start as empty strings, so a new instance holds no
 * nulls.
 */
package com.rennefen.digitalcarkey.data.model.bean

class SysNoticeBean {

    var id: String = ""
    var title: String = ""
    var content: String = ""
    var operateType: String = ""

    companion object {
        /**
         * Returns a notice filled with fixed id, title, content and operateType values.
         */
        fun getTest(): SysNoticeBean {
            val sysNoticeBean = SysNoticeBean()
            sysNoticeBean.id = "dfb177f3-2dbe-4c07-83cf-b2a81e278c58"
            sysNoticeBean.title = "BBB"
            sysNoticeBean.content = "BBBB"
            sysNoticeBean.operateType = "2"
            return sysNoticeBean
        }
    }
}
