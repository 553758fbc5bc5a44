/*
 * Stores the current elapsedRealtime, which keeps counting through deep sleep, into the shared
 * LongRef when invoked.
 */
package com.welmetec.lordezo.tunnel

import android.os.SystemClock
import kotlin.jvm.internal.Ref

internal class SetConnectedAtAction(private val connectedAt: Ref.LongRef) : () -> Unit {
        override fun invoke() {
            connectedAt.element = SystemClock.elapsedRealtime()
        }
    }
