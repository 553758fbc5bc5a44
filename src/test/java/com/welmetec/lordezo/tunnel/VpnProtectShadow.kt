package com.welmetec.lordezo.tunnel

import android.net.VpnService
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowVpnService

/** Robolectric has no VPN to keep a socket out of: protecting a descriptor succeeds, as ShadowVpnService answers for a Socket. */
@Implements(VpnService::class)
class VpnProtectShadow : ShadowVpnService() {
    @Implementation
    protected fun protect(socket: Int): Boolean = true
}
