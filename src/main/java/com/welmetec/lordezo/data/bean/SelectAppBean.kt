/*
 * Holds one installed app's name, icon bytes, package name and checked flag.
 */
package com.welmetec.lordezo.data.bean

import java.io.Serializable

/**
 * @Description 已安装应用（缓存到文件，故可序列化；图标存为字节）
 */
class SelectAppBean : Serializable {
    var appName: String = ""
    var appIcon: ByteArray? = null
    var package_ame: String? = null
    var isChecked: Boolean = false
}
