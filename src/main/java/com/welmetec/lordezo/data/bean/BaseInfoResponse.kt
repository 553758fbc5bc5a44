/*
 * Holds a flat set of text settings plus one integer limit as a mutable data class, and makes it
 * Parcelable so an instance can be carried between Android components in an Intent or Bundle.
 */
package com.welmetec.lordezo.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The plugin generates the parcel code, so the lint warning about a missing creator is suppressed.
 * Every parameter has a default, which lets the class be built with no arguments; only qrUrl and
 * title start non-empty.
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class BaseInfoResponse(
    var softname: String = "",
    var services_clause: String = "",
    var privacy_clause: String = "",
    var promotion: String = "",
    var aboutus: String = "",
    var help: String = "",
    var sharetxt: String = "",
    var shareremark: String = "",
    var reg_give_min: String = "",
    var tuiguang_give_min: String = "",
    var reg_maxonline: Int = 0,
    var des_key: String = "",
    var img_verify_code: String = "",
    var copyright: String = "",
    var client_conf: String = "",
    var client_conf2: String = "",
    var purchase: String = "",
    var qrUrl: String = "https://cdn.example/config/qr.png",
    var title: String = "用微信扫码联系客服",
    var finance_bypass_pkgs: String = ""
) : Parcelable
