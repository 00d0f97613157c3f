/*
 * Mutable settings holder that is built empty and then filled field by field. Numeric options
 * start at 0, string settings start empty, and the last three values start at -1.
 */
package com.rennefen.digitalcarkey.data.model.bean

class RemoteConfigBean(
) {
    var digitalKeyId = ""
    var gyUnlock = 0
    var gyLock = 0
    var gyCount = 0
    var lockWindow = 0
    var autoModel = 0
    var carWashModel = 0
    var gyModel = 0
    var longPressTime = 0
    var innerModel = 0

    var lockSet = ""
    var unLockSet = ""
    var findSet = ""
    var trunkSet = ""
    var startSet = ""
    var cdoorLSet = ""
    var cdoorRSet = ""
    var windowUpSet = ""
    var windowDownSet = ""
    var powerSet = ""
    var command = ""
    var desc = ""
    /**
     * These three start at -1 rather than 0, so an unset value differs from an explicit zero.
     */
    var workMode = -1
    var powerMode = -1
    var startThreshold = -1


    /**
     * Builds a readable dump with string templates; string fields are wrapped in single quotes and
     * numbers are not.
     */
    override fun toString(): String {
        return "RemoteConfigBean(digitalKeyId='$digitalKeyId', gyUnlock=$gyUnlock, gyLock=$gyLock, gyCount=$gyCount, lockWindow=$lockWindow, autoModel=$autoModel, carWashModel=$carWashModel, gyModel=$gyModel, longPressTime=$longPressTime, innerModel=$innerModel, lockSet='$lockSet', unLockSet='$unLockSet', findSet='$findSet', trunkSet='$trunkSet', startSet='$startSet', cdoorLSet='$cdoorLSet', cdoorRSet='$cdoorRSet', windowUpSet='$windowUpSet', windowDownSet='$windowDownSet', powerSet='$powerSet', command='$command', desc='$desc', workMode=$workMode)"
    }


}
