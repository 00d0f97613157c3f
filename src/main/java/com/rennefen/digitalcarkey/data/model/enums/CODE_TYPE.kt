/*
 * Five code categories with no explicit codes, so each ordinal follows declaration order.
 */
package com.rennefen.digitalcarkey.data.model.enums

enum class CODE_TYPE {
    SMS, USER, COMMON, EMAIL_USER, EMAIL_ALL

}
