/*
 * Replaces null fields of two server beans in place with defaults and returns the same object, so
 * calls can chain. The top-level functions wrap these for plain calls.
 */
package com.welmetec.lordezo.app.ext

import com.welmetec.lordezo.data.bean.RecentServerEntry
import com.welmetec.lordezo.data.bean.ServersSonResponse

/**
 * 将 ServersSonResponse 中为 null 的字段替换为默认值。
 */
fun ServersSonResponse.fixNulls(): ServersSonResponse {
    if (nodeName == null) nodeName = ""
    if (prower == null) prower = ""
    if (area == null) area = ""
    if (parentid == null) parentid = ""
    // count defaults to "1" rather than empty. newAdd defaults to "0".
    if (count == null) count = "1"
    if (isp == null) isp = ""
    if (status == null) status = ""
    if (newAdd == null) newAdd = "0"
    if (ip == null) ip = ""
    if (port == null) port = ""
    return this
}

/**
 * 将 RecentServerEntry 中为 null 的字段替换为默认值。
 */
fun RecentServerEntry.fixNulls(): RecentServerEntry {
    if (nodeName == null) nodeName = ""
    if (area == null) area = ""
    if (count == null) count = "1"
    if (isp == null) isp = ""
    if (status == null) status = ""
    if (ip == null) ip = ""
    if (port == null) port = ""
    return this
}

/**
 * Returns the passed instance, now mutated, not a copy.
 */
fun fixServersSonNulls(server: ServersSonResponse) = server.fixNulls()

fun fixRecentServerNulls(entry: RecentServerEntry) = entry.fixNulls()
