/*
 * Wraps CipherUtil encryption and decryption with a key built from two decoded strings, and the
 * key is built again on every call. Any Throwable is printed and turned into an empty string, so
 * callers cannot tell a failure apart from an empty result.
 */
package app.network

import app.config.StringDecoder
import app.crypto.CipherUtil
import app.crypto.KeyBuilder

/**
 * 加解密工具类（对加解密工具的二次封装，统一异常处理）
 */
object CryptoHelper {

    fun encrypt(plaintext: String?): String {
        return try {
            CipherUtil.encrypt(
                plaintext,
                KeyBuilder.build(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
            )
        } catch (t: Throwable) {
            t.printStackTrace()
            ""
        }
    }

    fun decrypt(encryptedText: String?): String {
        return try {
            CipherUtil.decrypt(
                encryptedText,
                KeyBuilder.build(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
            )
        } catch (t: Throwable) {
            t.printStackTrace()
            ""
        }
    }
}
