/*
 * Computes the list of CIDR prefixes that together cover the whole IPv4 or IPv6 address space
 * except a set of excluded blocks. toCidrRanges walks the address space as a binary tree of
 * prefixes, skipping any subtree wholly inside an excluded block and emitting any subtree with no
 * excluded block inside it. ipv4Routes and ipv6Routes only choose the family width and the
 * exclusion list.
 */
package com.welmetec.lordezo.tunnel

import java.math.BigInteger
import java.net.Inet6Address
import java.net.InetAddress

/** IPv4 局域网/链路本地/多播等保留网段 */
private val ipv4Reserved = listOf(
    "10.0.0.0" to 8, "172.16.0.0" to 12, "192.168.0.0" to 16,
    "169.254.0.0" to 16, "224.0.0.0" to 3,        // 224.0.0.0/3 含多播与预留
)

// fc00::/7 唯一本地、fe80::/10 链路本地、ff00::/8 多播
private val ipv6Reserved = listOf(
    "fc00::" to 7, "fe80::" to 10, "ff00::" to 8,
)

/** IPv4 路由：除局域网/链路本地/多播外的全部前缀（含默认路由） */
fun ipv4Routes(): List<Pair<String, Int>> = toCidrRanges(32, ipv4Reserved)

/**
 * IPv6 路由：除 ULA/链路本地/多播外的全部前缀；传入服务器 v6 时把它单点 /128 排除。
 */
fun ipv6Routes(server: Inet6Address?): List<Pair<String, Int>> {
    val excl = ipv6Reserved.toMutableList()
    // The server address becomes a single-address exclusion, so no returned prefix covers it.
    server?.let { excl += it.hostAddress!! to 128 }
    // 另外加入 fd10:8::/64
    return toCidrRanges(128, excl) + ("fd10:8::" to 64)
}

/** 把一组保留 CIDR 排除后，覆盖「除排除集合外全部地址」的前缀列表；maxPrefix=32/128 决定地址族 */
fun toCidrRanges(maxPrefix: Int, excluded: List<Pair<String, Int>>): List<Pair<String, Int>> {
    // Each exclusion is reduced to its top len bits; host bits below the prefix length are
    // dropped.
    val ex = excluded.map { (ip, len) ->
        val v = BigInteger(1, InetAddress.getByName(ip).address).shiftRight(maxPrefix - len)
        v to len
    }
    val result = ArrayList<Pair<String, Int>>()

    fun emit(prefix: BigInteger, len: Int) {
        // The prefix is shifted back to full width. toByteArray can add a sign byte or drop
        // leading zero bytes, so the low bytes are copied right-aligned into a fixed 4- or 16-byte
        // array. For example, 2^31 gives five bytes [0,128,0,0,0], and the last four become
        // 128.0.0.0.
        val addr = prefix.shiftLeft(maxPrefix - len).toByteArray()
        val bytes = ByteArray(maxPrefix / 8)
        val copy = minOf(addr.size, bytes.size)
        System.arraycopy(addr, addr.size - copy, bytes, bytes.size - copy, copy)
        result.add(InetAddress.getByAddress(bytes).hostAddress!! to len)
    }

    fun rec(prefix: BigInteger, len: Int) {
        // This block lies entirely inside an exclusion whose prefix matches this block's top l
        // bits.
        if (ex.any { (p, l) -> l <= len && prefix.shiftRight(len - l) == p }) return // 整块被排除
        // No exclusion is strictly inside this block, so the block is emitted whole; otherwise it
        // is split into its two halves.
        if (ex.none { (p, l) -> l > len && p.shiftRight(l - len) == prefix }) {
            emit(prefix, len)
            return
        }
        rec(prefix.shiftLeft(1), len + 1)
        rec(prefix.shiftLeft(1).or(BigInteger.ONE), len + 1)
    }

    rec(BigInteger.ZERO, 0)
    return result
}
