/*
 * Starts an XUpdate version check backed by UpdateHttpService. When throttle is set, the check is
 * skipped if the last successful check, stored by CacheUtil, is under an hour old.
 */
package com.rennefen.digitalcarkey.app.update

import com.xuexiang.xupdate.XUpdate
import me.hgj.jetpackmvvm.base.appContext
import unnamed.CacheUtil

abstract class UpdateChecker {

    companion object {
        /**
         * 检测版本更新
         * @param showLatest 是否提示应用已经是最新版本
         * @param throttle 距上次检查不足一小时则跳过本次检查
         */
        fun checkUpdate(showLatest: Boolean , throttle: Boolean) {
            if (throttle){
                val timeCheckVersion = System.currentTimeMillis() - CacheUtil.getCheckVersionTime()
                // 3600000 ms is one hour; a check recorded 30 minutes ago gives 1800000 here and
                // returns early.
                if (timeCheckVersion < 3600000L) return
            }
            XUpdate.newBuild(appContext, "update")
                .isGet(true)
                .updateHttpService(UpdateHttpService(showLatest))
                .update()
        }
    }
}
