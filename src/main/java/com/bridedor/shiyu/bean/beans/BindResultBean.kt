/*
 * Holds one nickname string, which is empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class BindResultBean(
    var nickname: String = ""
)
