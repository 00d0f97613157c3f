/*
 * Adapts the server's envelope of errcode, message and result to the BaseResponse contract,
 * treating errcode 0 as success and returning result as the data.
 */
package com.rennefen.digitalcarkey.data.model.bean

import me.hgj.jetpackmvvm.network.BaseResponse

data class ApiResponse<T>(val errcode: Int, val message: String, val result: T) :
    BaseResponse<T>() {
    override fun isSucces(): Boolean {
        return errcode == 0
    }

    override fun getResponseCode(): Int {
        return errcode
    }

    override fun getResponseMsg(): String {
        return message
    }

    override fun getResponseData(): T {
        return result
    }
}
