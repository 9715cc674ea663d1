/*
 * Holds the same three empty-by-default fields as LoveCertBean, but is not Serializable.
 */
package com.bridedor.shiyu.bean.beans

data class LoveCertEvent(
    var headPic2: String = "",
    var headPic1: String = "",
    var headline: String = ""
)
