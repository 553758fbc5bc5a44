/*
 * Thin helpers over GsonUtils and Kotlin collections. toJson and toJsonString both go through
 * CollectionExt.toJson, and joinToSelectString serialises a null list as an empty list instead of
 * as null.
 */
package com.welmetec.lordezo.app.ext

import com.welmetec.lordezo.app.net.GsonUtils
import com.welmetec.lordezo.data.bean.ServersSonResponse

object CollectionExt {
    fun toJson(any: Any?): String = GsonUtils.toJson(any)
}

fun Any?.toJson(): String = CollectionExt.toJson(this)

fun Any?.toJsonString(): String = CollectionExt.toJson(this)

fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

/** 以逗号连接（如包名列表） */
fun toSeparatedString(list: List<String>): String = list.joinToString(",")

/** 选中线路列表转为 CacheUtil.setSelectServers 所存的 JSON */
fun joinToSelectString(list: List<ServersSonResponse>?): String = CollectionExt.toJson(list.orEmpty())
