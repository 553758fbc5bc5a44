/*
 * Encrypts strings with AES for transport and hands the starting and stopping of the VPN to
 * VpnEngine.
 */
package com.welmetec.lordezo.vpn.util

import android.content.Context
import android.util.Base64
import com.welmetec.lordezo.vpn.VpnEngine
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object Utils {

    /**
     * AES-128/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节的 MD5，结果为 Base64（NO_WRAP）；失败返回 null。
     */
    fun Encrypt(text: String, key: String): String? = try {
        // MD5 always yields 16 bytes, so the AES key is 128-bit whatever the length of key.
        val secret = SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.toByteArray()), "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, secret) }
        // Any exception during key setup or encryption ends in the catch and returns null, so
        // callers must handle null.
        Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }

    /** 以当前选中的线路启动 VPN 服务 */
    fun startVServiceFromToggle(context: Context) {
        VpnEngine.start(context)
    }

    /** 停止 VPN 服务 */
    fun stopVService(context: Context) {
        VpnEngine.stopCore()
    }
}
