/*
 * Carries two head picture strings and a headline, all empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class LoveCertBean(
    var headPic2: String = "",
    var headPic1: String = "",
    var headline: String = ""
)
