package com.welmetec.lordezo.app.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtils {
    private val gsonBuilderLazy = lazy { GsonBuilder() }
    /**
     * Built from the lazily created builder on first access and then reused, so every caller
     * shares one Gson instance.
     */
    private val gsonLazy = lazy { gsonBuilder.create() }
    private val gsonBuilder: GsonBuilder
        get() = gsonBuilderLazy.value
    val gson: Gson
        get() = gsonLazy.value

    /**
     * Delegates to the shared Gson; a null src yields the JSON text "null".
     */
    fun toJson(src: Any?): String {
        return gson.toJson(src)
    }
}
