/*
 * Status codes for the Bluetooth flow, grouped by range: 0–18 for scan, connect, register and
 * command results, 100 for permissions, and 1000 upward for data and log events.
 */
package com.rennefen.digitalcarkey.data.model.enums

import com.blankj.utilcode.util.Utils
import com.rennefen.digitalcarkey.R

enum class BLE_CODE(var code: Int, var desc: String) {
    /**
     * Descriptions taken from app resources are read once, when the enum class is first loaded, so
     * a later locale change does not update them.
     */
    DISCONNECTED(0, Utils.getApp().getString(R.string.break_connect)),
    SCANNING(1, Utils.getApp().getString(R.string.scanning)),
    FIND_TARGET(2, "扫描到指定MAC地址设备"),
    FIND_DEVICE(3, "扫描到设备"),
    SCAN_END(4, "扫描结束"),
    CONNECTING(5, "连接中"),
    CONNECTED(6, "连接成功"),
    CONNECT_FAIL(7, "连接失败"),
    REGISTER(8, "注册中"),
    WRITE_ERR(9, "发送命令失败"),
    NOTIFY_DATA(10, "收到数据"),
    LOCK_SUCCESS(11, "上锁成功"),
    UNLOCK_SUCCESS(12, "解锁成功"),
    TAIL_BOX_SUCCESS(13, "尾箱成功"),
    FOUND_SUCCESS(14, "寻车成功"),
    BLE_NOT_OPEN(15, Utils.getApp().getString(R.string.need_open_sys_ble)),

    REGISTER_SUCCESS(16, "注册成功"),
    REGISTER_FAIL(17, Utils.getApp().getString(R.string.bind_err_need_press)),
    COMMON_QUERY(18, "通用查询"),

    //权限相关
    NO_PERMISSION(100, "没有授权位置权限"),

    RECEIVE(1000, "接收到数据"),
    SEND(1001, "发送数据"),
    CMD_LOG(1002, "下发命令成功"),
    BLE_SCAN_CONNECTED(1003, "被其他设备连接")


}
