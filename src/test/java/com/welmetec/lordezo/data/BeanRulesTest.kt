/*
 * Checks two value rules: a node bean keeps its fields through a Parcel, and MoneyUtil
 * multiplication rounds to two places.
 */
package com.welmetec.lordezo.data

import android.os.Parcel
import com.welmetec.lordezo.app.util.MoneyUtil
import com.welmetec.lordezo.data.bean.ServersSonResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeanRulesTest {

    @Test
    fun parcelizedNodeSurvivesAParcel() {
        val node = ServersSonResponse(nodeName = "HK-1", ip = "127.0.0.1", port = "9000", delay = 42, isCollected = true)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(node, 0)
        // Writing leaves the position at the end of the data, so it is reset to read from the
        // start.
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<ServersSonResponse>(ServersSonResponse::class.java.classLoader)
        parcel.recycle()
        // assertEquals uses equals, so this holds only if ServersSonResponse compares by field
        // values.
        assertEquals(node, back)
    }

    @Test
    fun moneyRoundsUpToTwoPlaces() {
        assertEquals("1.01", MoneyUtil.multiplyToString("1.001", "1"))
        assertEquals("59.70", MoneyUtil.multiplyToString("19.9", "3"))
        // -1.009 becomes -1.00 and not -1.01, so rounding goes toward positive infinity. 19.9 × 3
        // = 59.7 is padded to 59.70.
        assertEquals("-1.00", MoneyUtil.multiplyToString("-1.009", "1"))
    }
}
