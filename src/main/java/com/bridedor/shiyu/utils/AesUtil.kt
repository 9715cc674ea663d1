/*
 * Turns text into Base64 AES/ECB/PKCS5Padding ciphertext and back. Encrypt encodes UTF-8 bytes and
 * decrypt reverses it. Each call builds a fresh cipher through getAESCipher. Failures are logged
 * and never thrown.
 */
package com.bridedor.shiyu.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesUtil {
    /**
     * AES加密
     */
    fun encrypt(content: String, secretKey: String): String {
        return try {
            // For empty content or key getAESCipher returns null, so cipher!! throws inside the
            // try and the catch branch decides the result.
            val cipher = getAESCipher(content, secretKey, Cipher.ENCRYPT_MODE)
            val byteContent = content.toByteArray(charset("utf-8"))
            Base64.encodeToString(cipher!!.doFinal(byteContent), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            ULog.e("AES加密失败，原因：", e.toString())
            content
        }
    }

    /**
     * AES解密
     */
    fun decrypt(content: String, secretKey: String): String? {
        return try {
            val cipher = getAESCipher(content, secretKey, Cipher.DECRYPT_MODE)
            val base64Decode = Base64.decode(content, Base64.NO_WRAP)
            String(cipher!!.doFinal(base64Decode))
        } catch (e: Exception) {
            e.printStackTrace()
            ULog.e("AES解密失败，原因：", e.toString())
            // Null stands for any failure here, including invalid Base64, a wrong key or empty
            // input.
            null
        }
    }

    /**
     * 获取AES加密器
     */
    private fun getAESCipher(content: String, secretKey: String, mode: Int): Cipher? {
        if (content.isEmpty() || secretKey.isEmpty()) {
            return null
        }
        //设置密钥
        //因为使用的是AES加密方式，所以要注意密钥的长度是否为128bit(16byte)，192bit(24byte)或256bit(32byte),不符合会报错.
        var byteKey: ByteArray? = secretKey.toByteArray(charset("ASCII"))
        // copyOf(16) always yields a 16-byte AES-128 key: a 5-character key is padded with 11 zero
        // bytes, and a 20-character key keeps only its first 16.
        byteKey = byteKey!!.copyOf(16)
        val secretKeySpec = SecretKeySpec(byteKey, "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(mode, secretKeySpec)
        return cipher
    }
}
