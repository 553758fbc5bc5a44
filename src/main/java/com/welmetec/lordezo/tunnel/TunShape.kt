/*
 * Holds MTU, DNS, v6 and app-list values as one value object, with equality over all four, the
 * private fields included.
 */
package com.welmetec.lordezo.tunnel

/** MTU / DNS / v6 / 应用列表的纯数据。 */
class TunShape(
    val mtu: Int,
    val dns: String,
    private val v6: String,
    private val apps: String,
) {
    override fun equals(other: Any?) =
        other is TunShape && mtu == other.mtu && dns == other.dns && v6 == other.v6 && apps == other.apps

    /**
     * Folds the same four fields as equals, so equal shapes hash equally.
     */
    override fun hashCode(): Int {
        var r = mtu
        r = r * 31 + dns.hashCode()
        r = r * 31 + v6.hashCode()
        r = r * 31 + apps.hashCode()
        return r
    }

    override fun toString() = "TunShape(mtu=$mtu, dns=$dns, v6=$v6, apps=$apps)"
}
