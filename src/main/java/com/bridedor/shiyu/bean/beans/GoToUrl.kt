/*
 * Pairs a url with a needLogin flag, both defaulted so either can be omitted.
 */
package com.bridedor.shiyu.bean.beans

data class GoToUrl(
    var needLogin: Boolean = false,
    var url: String = ""
)
