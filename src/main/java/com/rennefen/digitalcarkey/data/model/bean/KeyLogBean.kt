/*
 * Pairs a list of KeyLog entries with a boolean isCache flag.
 */
package com.rennefen.digitalcarkey.data.model.bean

data class KeyLogBean(var data: List<KeyLog>, var isCache: Boolean)
