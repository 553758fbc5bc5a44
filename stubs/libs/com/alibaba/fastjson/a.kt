// Stands in for fastjson's JSON under its renamed name `a`: p = toJSONString, handed on to the served fastjson
package com.alibaba.fastjson

object a {
    @JvmStatic
    fun p(obj: Any?): String = JSON.toJSONString(obj)
}
