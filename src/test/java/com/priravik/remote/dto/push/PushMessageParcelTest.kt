/*
 * Builds a PushMessage from JSON with Gson and puts it into an intent with createIntent, together
 * with a button id. It then writes the intent to a Parcel, reads a new Intent back and checks that
 * the derived values survive the round trip: server id, order id, delivery report, duration, show
 * type, buttons and header.
 */
package com.priravik.remote.dto.push

import android.content.Intent
import android.os.Parcel
import app.intent.createIntent
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A heads-up notification's button carries the push in its intent; the receiver reads it back from
 * the parcel and reports the button through the push's server id.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessageParcelTest {

    @Test
    fun pushComesBackFromTheButtonIntentWithItsParams() {
        val push = Gson().fromJson(
            """{"messageid":"77","message":"Hi","orderid":"42","messagetype":"OFFER",
               "params":{"ttl":30,"dr":1,"showtype":3,"showcnt":2,"hosts":["a.test"],
               "btns":[{"k":"OK","v":"Yes","t":1},{"k":"NO","v":"No","t":2,"u":"https://x.test","o":1}],
               "customheader":{"imgurl":"https://img.test/p.png"}}}""",
            PushMessage::class.java
        )
        val parcel = Parcel.obtain()
        createIntent("message" to push, "buttonId" to "OK").writeToParcel(parcel, 0)
        // Rewinds the parcel before reading. Without this, reading would start after the data that
        // was just written.
        parcel.setDataPosition(0)
        val read = Intent.CREATOR.createFromParcel(parcel)
            .also { it.setExtrasClassLoader(PushMessage::class.java.classLoader) }
            .getParcelableExtra<PushMessage>("message")!!
        parcel.recycle()

        assertEquals("77", read.serverMessageId)
        assertEquals(42L, read.parsedOrderId)
        assertTrue(read.needDeliveryReport())
        // A ttl of 30 seconds comes back as 30_000 ms.
        assertEquals(30_000L, read.durationMs)
        assertEquals(PushMessage.ShowType.HeadsUp, read.showType)
        assertEquals(2, read.params?.showLimit)
        assertEquals(listOf("a.test"), read.params?.hosts)
        // Buttons are looked up by their "t" value: t = 2 finds the button whose key "k" is "NO".
        // That button's "u" and "o": 1 make it an outside link.
        assertEquals("NO", read.params?.getButtonId(2))
        assertTrue(read.params!!.getButton(2)!!.isOutsideLink())
        assertEquals("https://img.test/p.png", read.params?.customHeader?.imageUrl)
        // The JSON has no HTML content, so the field reads back as null.
        assertNull(read.params?.htmlContent)
    }
}
