/*
 * Null-safe checks that a string is exactly six or exactly eleven digits: null gives false, and
 * "12345a" or "1234567" both fail the six-digit check.
 */
package com.rennefen.digitalcarkey.app.util

/**
 * Description: 格式校验工具类
 */
abstract class FormatValidator {
    companion object {
        fun isSixDigits(code: String?): Boolean {
            return code != null && Regex("^\\d{6}$").matches(code)
        }

        fun isElevenDigits(phone: String?): Boolean {
            return phone != null && Regex("^\\d{11}$").matches(phone)
        }
    }
}
