/*
 * Shares one OkHttp connection pool and a socket factory whose sockets are passed to the running
 * XcVpnService's protect() before use. configureBuilder installs both on a client builder, so
 * every client set up through it reuses the same pool. evictAsync drops all pooled connections on
 * a separate thread.
 */
package com.welmetec.lordezo.tunnel

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.nio.channels.SocketChannel
import javax.net.SocketFactory
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

/** 共享的 okhttp 连接池，以及经 VpnService.protect() 保护的 socket 工厂 */
object ConnectionPoolSetup {
    private val connectionPool = ConnectionPool()

    private fun evictIdle() {
        // Failures are reported rather than thrown, since this runs on its own thread with no
        // caller to catch them.
        try { connectionPool.evictAll() } catch (t: Throwable) { ErrorReporter.report("清理旧连接池", t) }
    }
    /** 只支持无参 createSocket()；创建的 socket 不经过 VPN 隧道 */
    private object ProtectedSocketFactory : SocketFactory() {
        override fun createSocket(): Socket {
            val socket = SocketChannel.open().socket()
            // With no service instance, the ?. call yields null, which is not false, so the socket
            // is returned unprotected; only an explicit false from protect() closes it and throws.
            if (XcVpnService.getInstance()?.protect(socket) != false) return socket
            socket.close()
            throw IOException("VpnService.protect() 失败")
        }
        /**
         * Only the unconnected createSocket() works; every address-taking overload throws, so the
         * caller must connect the returned socket itself.
         */
        override fun createSocket(host: String, port: Int) = throw UnsupportedOperationException()
        override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int) =
            throw UnsupportedOperationException()
        override fun createSocket(host: InetAddress, port: Int) = throw UnsupportedOperationException()
        override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int) =
            throw UnsupportedOperationException()
    }
    /** 给 builder 装上受保护的 socket 工厂和共享连接池 */
    fun configureBuilder(builder: OkHttpClient.Builder) {
        builder.socketFactory(ProtectedSocketFactory).connectionPool(connectionPool)
    }
    /** 在后台线程清空连接池 */
    fun evictAsync() {
        Thread(::evictIdle, "xc-evict").start()
    }
}
