/*
 * Bundles a result flag and message with two string lists, defaulting to false and empty.
 */
package com.bridedor.shiyu.bean.beans

data class PublishDynamicResult(
    var failPicList: List<String> = emptyList(),
    var failText: List<String> = emptyList(),
    var message: String = "",
    var result: Boolean = false
)
