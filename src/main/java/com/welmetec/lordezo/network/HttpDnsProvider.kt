/*
 * Resolves request hostnames through the system resolver; init does nothing, so calling it or not
 * changes no lookups.
 */
package com.welmetec.lordezo.network

import android.content.Context
import okhttp3.Dns
import java.net.InetAddress

/**
 * 接口请求的域名解析：交给系统解析器
 */
object HttpDnsProvider : Dns {

    /** 系统解析器无需准备，保留调用点 */
    fun init(context: Context) {}

    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
