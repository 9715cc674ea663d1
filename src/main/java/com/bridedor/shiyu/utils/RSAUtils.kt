/*
 * Turns a Base64 X.509 public key into a PublicKey and encrypts UTF-8 text with it to Base64.
 */
package com.bridedor.shiyu.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RSAUtils {
    /**
     * Base64 编码的 X.509 公钥转为 PublicKey
     */
    fun getPublicKey(key: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)))

    /**
     * RSA 公钥加密，结果为 Base64
     */
    fun encrypt(content: String, publicKey: PublicKey): String {
        // With PKCS#1 padding the plaintext may be at most the key size in bytes minus 11, e.g.
        // 245 bytes for a 2048-bit key; longer input makes doFinal throw.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64.encodeToString(cipher.doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
