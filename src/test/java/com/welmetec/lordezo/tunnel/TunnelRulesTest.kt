/*
 * Checks the tunnel's route lists, the parsing of a session's end string and the reconnect
 * policy's decisions. The route checks treat each address as an unsigned integer through
 * BigInteger. They turn each (prefix, length) pair into an inclusive range, then test sample
 * addresses against every range. The policy checks fix the random source at 0.5 so that delays are
 * exact, and reuse one policy object across calls, because its answers depend on the failures it
 * has already seen.
 */
package com.welmetec.lordezo.tunnel

import java.math.BigInteger
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TunnelRulesTest {

    private fun range(cidr: Pair<String, Int>, bits: Int): Pair<BigInteger, BigInteger> {
        val start = BigInteger(1, InetAddress.getByName(cidr.first).address)
        return start to start + BigInteger.ONE.shiftLeft(bits - cidr.second) - BigInteger.ONE
    }

    /**
     * An address is covered when any route's range holds it, found by a linear scan over all
     * routes.
     */
    private fun covered(routes: List<Pair<String, Int>>, ip: String, bits: Int): Boolean {
        val v = BigInteger(1, InetAddress.getByName(ip).address)
        return routes.any { r -> range(r, bits).let { (lo, hi) -> v >= lo && v <= hi } }
    }

    @Test
    fun ipv4RoutesCoverThePublicSpaceButNoReservedBlock() {
        val routes = ipv4Routes()
        // Adds 2^(32 − length) for each route. This equals the number of covered addresses only
        // when no two routes overlap.
        val total = routes.fold(BigInteger.ZERO) { acc, r -> acc + BigInteger.ONE.shiftLeft(32 - r.second) }
        // 2^32 less 10/8, 172.16/12, 192.168/16, 169.254/16 and 224/3
        val reserved = listOf(24, 20, 16, 16, 29).fold(BigInteger.ZERO) { a, b -> a + BigInteger.ONE.shiftLeft(b) }
        // Matching the total shows that the routes span exactly the public space in size; the
        // sample addresses below check where that space lies.
        assertEquals(BigInteger.ONE.shiftLeft(32) - reserved, total)
        assertTrue(covered(routes, "8.8.8.8", 32))
        assertTrue(covered(routes, "172.32.0.1", 32))
        for (ip in listOf("10.1.2.3", "172.16.5.5", "192.168.1.1", "169.254.0.9", "239.1.1.1", "250.0.0.1"))
            // The address is passed as the assertion message so that a failure names it.
            assertFalse(ip, covered(routes, ip, 32))
    }

    @Test
    fun ipv6RoutesLeaveOutTheServerAndLocalBlocks() {
        // The cast is needed because ipv6Routes takes an Inet6Address, and getByName is declared
        // to return an InetAddress.
        val server = InetAddress.getByName("2001:db8::5") as java.net.Inet6Address
        val routes = ipv6Routes(server)
        // A neighbour of the server address is still routed, so the exclusion is narrow.
        assertTrue(covered(routes, "2001:db8::4", 128))
        // With the fd10:8::/64 entry set aside, the server's own address must fall outside every
        // route.
        assertFalse(covered(routes - ("fd10:8::" to 64), "2001:db8::5", 128))
        // The link-local address fe80::1 is not routed.
        assertFalse(covered(routes, "fe80::1", 128))
        // fd10:8::/64 appears in the list as an exact pair.
        assertTrue(routes.contains("fd10:8::" to 64))
    }

    @Test
    fun sessionEndParsesTheNativeEndString() {
        // Only the first tab separates the type name from the detail, so "a\tb" keeps its inner
        // tab.
        assertEquals(SessionEnd(FailureType.AuthLimit, "a\tb"), SessionEnd.parse("AuthLimit\ta\tb"))
        // A string with no known type name maps to Internal, with the whole string kept as the
        // detail.
        assertEquals(SessionEnd(FailureType.Internal, "garbage"), SessionEnd.parse("garbage"))
    }

    @Test
    fun reconnectPolicyDecisions() {
        val p = ReconnectPolicy("n", random = { 0.5 })
        // On the same policy, the first Net failure gives Retry(1000, 1) and the second gives
        // Retry(2000, 2), so the delay doubles per attempt at random 0.5.
        assertEquals(ReconnectPolicy.Decision.Retry(1000, 1), p.onFailure(SessionEnd(FailureType.Net, ""), 0))
        assertEquals(ReconnectPolicy.Decision.Retry(2000, 2), p.onFailure(SessionEnd(FailureType.Net, ""), 0))
        // a manual connection that never came up stops on an account error
        assertTrue(p.onFailure(SessionEnd(FailureType.AuthMembership, ""), 0) is ReconnectPolicy.Decision.Stop)
        // once connected, the same error holds for five minutes instead
        val up = ReconnectPolicy("n", random = { 0.5 })
        // The 120000 passed with this failure is what sets the `up` policy apart from `p`, which
        // always passes 0. It turns the following account error into a hold instead of a stop.
        up.onFailure(SessionEnd(FailureType.KeepAliveTimeout, ""), 120000)
        // The hold lasts 300000 ms, which is the five minutes, and carries the message "membership
        // expired, reconnect after renewing".
        assertEquals(ReconnectPolicy.Decision.Hold("会员已到期，续费后再连", 300000),
            up.onFailure(SessionEnd(FailureType.AuthMembership, ""), 0))
        // A 40th attempt gives 30000 ms, far less than doubling from 1000 ms would give.
        assertEquals(30000L, ReconnectPolicy.backoffDelay(40, 0.5))
        // Three readings of 97 count as exceeded, while a 98 among them does not. Only these two
        // cases are pinned here.
        assertTrue(ReconnectPolicy.isLossExceeded(listOf(97, 97, 97)))
        assertFalse(ReconnectPolicy.isLossExceeded(listOf(97, 97, 98)))
    }

    @Test
    fun reconnectPolicySelfTestPasses() {
        // The self-test's lines starting with "FAIL" are compared against an empty list, so a
        // failure prints every failing line.
        val failed = ReconnectPolicy.runSelfTest().filter { it.startsWith("FAIL") }
        assertEquals(emptyList<String>(), failed)
    }
}
