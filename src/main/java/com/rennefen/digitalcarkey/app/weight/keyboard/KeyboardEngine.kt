package com.rennefen.digitalcarkey.app.weight.keyboard

/** Which keys the plate keyboard offers for a field. */
class KeyboardEngine {
    private var hideOKKey = false

    fun setHideOKKey(hide: Boolean) { hideOKKey = hide }

    /** Provinces for the first field, letters for the second, digits and letters after that. */
    fun keys(index: Int, size: Int, chinese: Boolean): List<List<String>> {
        val rows = when {
            chinese -> PROVINCES.chunked(9) + listOf(if (index == size - 1) LAST_CN else emptyList())
            index == 1 -> LETTERS.chunked(9)
            else -> listOf(DIGITS) + LETTERS.chunked(9)
        }.filter { it.isNotEmpty() }.toMutableList()
        rows += listOf(SWITCH, DELETE) + if (hideOKKey) emptyList() else listOf(OK)
        return rows
    }

    companion object {
        const val DELETE = "⌫"
        const val OK = "OK"
        const val SWITCH = "ABC/省"
        val PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼".map { it.toString() }
        val LAST_CN = listOf("学", "警", "港", "澳", "挂", "领", "使")
        val LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ".map { it.toString() }
        val DIGITS = "1234567890".map { it.toString() }
    }
}
