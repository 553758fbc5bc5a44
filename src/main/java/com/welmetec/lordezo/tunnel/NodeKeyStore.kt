/*
 * Stores one public key per host in the "xc_nodekeys" preferences as a JSON string, and falls back
 * to a built-in key. keyFor hides every load failure behind that fallback, so callers always get a
 * key. The file also holds a helper that reads an RTT value from a text body.
 */
package com.welmetec.lordezo.tunnel

import android.content.Context

import com.lordezo.tunneldemo.XcNative

import org.json.JSONException
import org.json.JSONObject

/** 按节点保存公钥；无记录时用内置兜底钥。 */
object NodeKeyStore {

    /** 公钥：`n` 为十六进制模数，`e` 为指数；以 JSON `{"n":"hex","e":int}` 落盘。 */
    class PubKey(val modulus: String, val exponent: Int) {
        /**
         * Value equality, so a loaded key compares equal to the one that was saved.
         */
        override fun equals(other: Any?) =
            other is PubKey && modulus == other.modulus && exponent == other.exponent
        override fun hashCode() = modulus.hashCode() * 31 + exponent
        override fun toString() = "PubKey(n=$modulus, e=$exponent)"
    }

    /** 由 native 生成公钥获取路径。 */
    fun pubkeyPath(ts: Long): String = XcNative.pubkeyPath(ts)

    /**
     * Used by keyFor whenever no readable entry exists for a host.
     */
    private val FALLBACK_KEY = PubKey(
        "d3750fb30d6c4b4110e529d6eca9ee9f6e613c775aa412241e02dec9ad67d24ab98ac9bf1a280c1d10f18ab966d5c35e3ecd321a1cfbac5b28c91b317b861aa7045c984af1690289191d469e26bc528b06fc0b0955fc615a96110f9a9dbfa5ea4a65b81d26983a9ab0fd1f597599b246c483160cdb0227f2d11bbdadf07adaa1",
        65537,
    )

    /** 取 body 中首个以 `time=` 开头的行的数值；解析不出回 null。 */
    fun parseRttMillis(body: String): Long? =
        body.lines().firstOrNull { it.startsWith("time=") }?.substringAfter("time=")?.trim()?.toLongOrNull()

    /** 返回与该 host 绑定的公钥；无记录或解析失败回内置兜底钥。 */
    fun keyFor(ctx: Context, host: String): PubKey = loadKey(ctx, host) ?: FALLBACK_KEY

    /** 按 host 保存公钥。 */
    @Throws(JSONException::class)
    fun saveKey(ctx: Context, host: String, key: PubKey) {
        // Stored shape {"n":"<hex>","e":<int>}, which is the same shape loadKey reads back.
        val o = JSONObject().put("n", key.modulus).put("e", key.exponent)
        // apply() writes to disk in the background; the in-memory preferences update at once, so a
        // following keyFor sees the new key.
        ctx.getSharedPreferences("xc_nodekeys", Context.MODE_PRIVATE)
            .edit().putString(host, o.toString()).apply()
    }

    private fun loadKey(ctx: Context, host: String): PubKey? {
        val s = ctx.getSharedPreferences("xc_nodekeys", Context.MODE_PRIVATE).getString(host, null)
            ?: return null
        // Malformed JSON, a missing "n", or a non-integer "e" all throw here and become null. For
        // example {"n":"ab"} makes keyFor return the fallback key.
        return runCatching {
            val o = JSONObject(s); PubKey(o.getString("n"), o.getInt("e"))
        }.getOrNull()
    }
}
