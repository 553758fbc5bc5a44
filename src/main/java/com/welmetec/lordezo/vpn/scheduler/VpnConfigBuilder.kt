package com.welmetec.lordezo.vpn.scheduler

import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.UserStatus
import com.welmetec.lordezo.data.bean.IpLinesDetailResponse
import com.welmetec.lordezo.vpn.util.CacheVpnLibUtils
import com.blankj.utilcode.util.LogUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Assembles the VPN configuration for a single connection attempt from the inner config template.
 *
 * The built JSON is also stored via [CacheVpnLibUtils.setReplacedConfigJson].
 *
 * Rules are emitted in this order, ahead of the template's own rules:
 * 1. Video CDN domains → direct
 * 2. UDP/53 DNS → direct or proxy, per the DNS setting
 * 3. All UDP → direct, unless UDP proxying is enabled
 */
object VpnConfigBuilder {

    @Throws(JSONException::class)
    fun build(bean: IpLinesDetailResponse): String? {
        if (UserStatus.isVipExpired()) return null

        val finalPwd = if (bean.password.isNotEmpty()) bean.password else CacheUtil.getUserInfo()?.linkpass ?: ""
        val configJson = CacheVpnLibUtils.getInnerConfigJson()
            .replace("%protocol%", "socks")
            .replace("%address%", bean.ip)
            .replace("%port%", bean.port)
            .replace("%username%", bean.account)
            .replace("%password%", finalPwd)

        if (configJson.isEmpty()) {
            LogUtils.j("initConfigJson: configJson is empty, skip")
            return null
        }

        val outer: JSONObject = try {
            JSONObject(configJson)
        } catch (e: Exception) {
            LogUtils.j("initConfigJson: JSON parse failed, error=${e.message}")
            return null
        }

        val routing = outer.getJSONObject("routing")
        val templateRules = routing.getJSONArray("rules")

        val topRules = mutableListOf<JSONObject>()

        // 1. Video CDN domains always go direct.
        topRules.add(
            JSONObject().apply {
                put("type", "field")
                put("outboundTag", "direct")
                put("domain", JSONArray().apply {
                    put("domain:qpic.cn")
                    put("domain:wxsnsdy.com")
                    put("domain:vweixinf.tc.qq.com")
                    put("domain:douyinvod.com")
                })
            }
        )

        // 2. UDP / DNS toggles
        if (!CacheUtil.isProxyUdp()) {
            topRules.add(
                JSONObject().apply {
                    put("type", "field")
                    put("outboundTag", "direct")
                    put("port", "1-65535")
                    put("network", "udp")
                }
            )
        }
        // Placed before the catch-all UDP rule, as the first matching rule wins.
        topRules.add(1,
            JSONObject().apply {
                put("type", "field")
                put("outboundTag", if (CacheUtil.isDnsLocal()) "direct" else "proxy")
                put("port", "53")
                put("network", "udp")
            }
        )

        val combined = JSONArray()
        topRules.forEach { combined.put(it) }
        for (i in 0 until templateRules.length()) {
            combined.put(templateRules.get(i))
        }
        routing.put("rules", combined)

        val finalJsonStr = outer.toString(2)
        CacheVpnLibUtils.setReplacedConfigJson(finalJsonStr)
        return finalJsonStr
    }
}
