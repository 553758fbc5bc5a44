/*
 * Declares the Kotlin side of the native "xctunnel" library, whose functions are all implemented
 * outside Kotlin. Most of them take a Long handle, the type that create returns and destroy
 * accepts. Several accept a Callback, through which native code can send log text and ask Kotlin
 * to protect a file descriptor.
 */
package com.lordezo.tunneldemo

object XcNative {
    /**
     * Runs once, on first access to the object, so the library is loaded before any external call;
     * if loading fails, that first access throws.
     */
    init { System.loadLibrary("xctunnel") }

    /**
     * Implemented on the Kotlin side and handed to native calls, which may invoke it from native
     * threads.
     */
    interface Callback {
        fun log(msg: String)
        fun protect(fd: Int): Boolean
    }

    external fun create(): Long
    external fun trace(on: Boolean)
    external fun destroy(handle: Long)
    external fun run(handle: Long, tunFd: Int, cb: Callback): String
    external fun stop(handle: Long)
    external fun stats(handle: Long): LongArray

    external fun selfTest(): String

    external fun connect(
        handle: Long, host: String, port: Int, version: Int, fast: Boolean,
        rsaNHex: String, rsaE: Int, user: String, pass: String,
        rttHintMs: Int, hsDeadlineMs: Int, clockOffsetSec: Long, cb: Callback
    ): String

    external fun ptConnect(
        handle: Long, host: String, port: Int,
        rsaNHex: String, rsaE: Int, user: String, pass: String,
        rttHintMs: Int, hsDeadlineMs: Int, clockOffsetSec: Long, cb: Callback
    ): String

    external fun ptRun(handle: Long, tunFd: Int, blockQuic: Boolean): String

    external fun localDns(servers: String, fd: Int)

    external fun localAddr(): String
    external fun dnsAddr(): String
    external fun pubkeyPath(ts: Long): String
    external fun info(handle: Long): String
    external fun networkChanged(handle: Long, hasNetwork: Boolean, force: Boolean)
    external fun holdStart(handle: Long, fd: Int)
    external fun probe(spec: String, samples: Int, timeoutMs: Int, cb: Callback): String
    external fun dnsCache(on: Boolean, clear: Boolean)
    external fun probeLoss(
        host: String, port: Int, nodeId: String,
        count: Int, spanMs: Int, waitMs: Int, cb: Callback
    ): Int
}
