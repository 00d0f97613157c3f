/*
 * Binding states: non-negative codes are real states and negative codes mark empty placeholders.
 */
package com.rennefen.digitalcarkey.data.model.enums

enum class BIND_TYPE(var code: Int, var desc: String) {
    UNBIND(0, "未绑定"),
    BINDED(1, "已绑定"),
    UNBIND_EMPTY(-1, "未绑定空提示"),
    BINDED_EMPTY(-2, "为绑定空提示")
}
