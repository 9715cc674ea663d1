/*
 * Pairs a required string key with a value that may be null.
 */
package com.bridedor.shiyu.bean.beans

data class KeyValue(
    var key: String,
    var value: String?
)
