/*
 * Carries one field, qrCodeBase64, which defaults to an empty string.
 */
package com.bridedor.shiyu.bean.beans

data class QrInfo(
    var qrCodeBase64: String = ""
)
