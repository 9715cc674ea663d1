/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes, two lowercase digits per byte.
 */
package com.bridedor.shiyu.utils

import java.security.MessageDigest

object MD5Util {

    /** 32 位小写 MD5 */
    fun encodePassword(str: String): String =
        MessageDigest.getInstance("MD5").digest(str.toByteArray()).joinToString("") { "%02x".format(it) }
}
