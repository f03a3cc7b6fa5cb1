/*
 * Encrypts strings with DES in CBC mode and PKCS5 padding, returning Base64 text, and decrypt
 * reverses this to raw bytes. Each call builds its own key and cipher from the same constants, so
 * no cipher state is shared between calls.
 */
package com.zendabex.student.ai.utils

import android.util.Base64
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

object DESCrypt {
    private const val CIPHER_ALGORITHM = "DES/CBC/PKCS5Padding"
    private const val ALGORITHM = "DES"
    private const val IV_PARAMETER = ""
    private const val pwd = ""

    // 根据密码生成 DES 密钥
    private fun generateKey(password: String = pwd): Key {
        // DESKeySpec takes the first 8 bytes of the array as the DES key.
        val dks = DESKeySpec(password.toByteArray())
        val keyFactory = SecretKeyFactory.getInstance(ALGORITHM)
        return keyFactory.generateSecret(dks)
    }

    // DES 加密，结果为 Base64 字符串
    fun encrypt(input: String): String {
        val key = generateKey()
        val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(IV_PARAMETER.toByteArray()))
        val inputBytes = input.toByteArray()
        val output: ByteArray = cipher.doFinal(inputBytes)
        // Base64.DEFAULT wraps lines and ends with a newline.
        return Base64.encodeToString(output, Base64.DEFAULT)
    }

    // DES 解密，输入为 Base64 字符串
    fun decrypt(input: String): ByteArray {
        val key = generateKey()
        val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(IV_PARAMETER.toByteArray()))
        val inputBytes = input.toByteArray()
        // Wrong key or IV, or damaged ciphertext, usually makes doFinal throw BadPaddingException.
        return cipher.doFinal(Base64.decode(inputBytes, Base64.DEFAULT))
    }
}
