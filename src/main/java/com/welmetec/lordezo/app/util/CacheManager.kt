/*
 * Keeps serializable objects in files under the app cache directory, one file per key. Each file
 * begins with an expiry timestamp, followed by the object. One instance is created on first
 * request and then shared, and its file methods synchronise on it, so calls from different threads
 * do not interleave.
 */
package com.welmetec.lordezo.app.util

import android.content.Context
import me.hgj.jetpackmvvm.base.appContext
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * 文件缓存：可序列化对象存于应用缓存目录，可带有效期（秒），过期后读出为 null。
 * get(ctx) 与 getInstance(ctx) 取同一个实例。
 */
class CacheManager private constructor(private val dir: File) {

    private fun file(key: String) = File(dir, key.hashCode().toString())

    /** saveTime 为有效期（秒），小于等于 0 时不过期 */
    @Synchronized
    fun put(key: String, value: Serializable, saveTime: Int = -1) {
        dir.mkdirs()
        // Expiry is an absolute time in milliseconds, or -1 for no expiry. For example, saveTime =
        // 60 at time T stores T + 60000.
        val expiry = if (saveTime > 0) System.currentTimeMillis() + saveTime * 1000L else -1L
        ObjectOutputStream(file(key).outputStream()).use {
            it.writeLong(expiry)
            it.writeObject(value)
        }
    }

    @Synchronized
    fun getAsObject(key: String): Any? {
        val f = file(key)
        if (!f.exists()) return null
        return try {
            ObjectInputStream(f.inputStream()).use {
                val expiry = it.readLong()
                // A non-negative expiry earlier than now counts as expired, and -1 lies outside
                // that range, so it never expires. An expired or null object deletes the file and
                // returns null, and so does any read error.
                if (expiry in 0 until System.currentTimeMillis()) null else it.readObject()
            } ?: run { f.delete(); null }
        } catch (e: Exception) {
            f.delete()
            null
        }
    }

    fun get(key: String): Any? = getAsObject(key)

    @Synchronized
    fun remove(key: String): Boolean = file(key).delete()

    @Synchronized
    fun clear() {
        dir.listFiles()?.forEach { it.delete() }
    }

    companion object {
        @Volatile
        private var instance: CacheManager? = null

        fun get(context: Context?): CacheManager = getInstance(context)

        fun getInstance(context: Context?): CacheManager = instance ?: synchronized(this) {
            // The first context passed in fixes the directory and later contexts are ignored. With
            // a null context, the library's appContext is used.
            instance ?: CacheManager(File((context ?: appContext).cacheDir, "CacheManager")).also { instance = it }
        }
    }
}
