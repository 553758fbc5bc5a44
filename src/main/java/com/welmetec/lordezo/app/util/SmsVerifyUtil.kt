/*
 * Builds a phone-bound token of the form indices|seconds|sha256hex, where four random character
 * positions of the number are mixed into the hash.
 */
package com.welmetec.lordezo.app.util

import java.security.MessageDigest

object SmsVerifyUtil {
    fun buildVerifyToken(phone: String): String {
        // For 13800138000 with indices 1,4,7,9, the picked characters 3080 are reversed to 0803,
        // and the token starts with 1479|.
        val indices = (0 until phone.length).shuffled().take(4).sorted()
        val reorderedPrefix = indices.map { phone[it] }.joinToString("").reversed()
        val ts = System.currentTimeMillis() / 1000
        val hash = sha256Hex(reorderedPrefix + phone + ts)
        return "${indices.joinToString("")}|$ts|$hash"
    }

    private fun sha256Hex(input: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(input.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
