/*
 * Parses a StatusResponse whose "UniversalDialog" holds a PushMessage, once with params JSON
 * spliced in and once without any params. It then checks what the message derives from them: show
 * type, inbox placement, delivery report, duration and expiry.
 */
package com.priravik.remote.dto.push

import com.google.gson.Gson
import com.priravik.remote.dto.StatusResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A response's universal dialog is read by Gson; the push handlers rest on what it derives from
 * the params: how it is shown, where it is kept, its report and its expiry.
 */
class PushMessageTest {
    private val gson = Gson()

    private fun dialog(params: String?): PushMessage {
        // When params is null the whole ",\"params\":..." fragment is left out, so the message has
        // no params key at all.
        val body = """{"s":true,"UniversalDialog":{"messageid":"77","message":"Hi","orderid":"42",
            "messagetype":"OFFER"${params?.let { ",\"params\":$it" } ?: ""}}}"""
        return gson.fromJson(body, StatusResponse::class.java).universalDialog!!
    }

    @Test
    fun paramsDecideShowTypeInboxReportAndExpiry() {
        // inbox 2 makes the message list-only and not default inbox; dr 1 turns on the delivery
        // report.
        val message = dialog("""{"ttl":30,"showtype":3,"inbox":2,"dr":1}""")

        assertEquals("77", message.serverMessageId)
        assertEquals(42L, message.parsedOrderId)
        assertTrue(message.isOrderOffer())
        assertEquals(PushMessage.ShowType.HeadsUp, message.showType)
        assertTrue(message.isShowOnlyInList)
        assertFalse(message.isDefaultInbox)
        assertTrue(message.needDeliveryReport())
        assertEquals(30_000L, message.durationMs)
        assertFalse(message.isExpired())

        // Expiry counts from deliveredDate. Moving it back 31 s, past the 30_000 ms duration,
        // makes isExpired true.
        message.deliveredDate -= 31_000L
        assertTrue(message.isExpired())

        // showType can be written as well as read, and the new value reads back unchanged.
        message.showType = PushMessage.ShowType.OrderAction
        assertEquals(PushMessage.ShowType.OrderAction, message.showType)
    }

    @Test
    fun withoutParamsTheMessageIsAPlainDialogThatNeverExpires() {
        val message = dialog(null)

        assertEquals(PushMessage.ShowType.Dialog, message.showType)
        assertTrue(message.isDefaultInbox)
        assertFalse(message.needDeliveryReport())
        // Without a ttl there is no duration, and a message with no duration never expires.
        assertNull(message.durationMs)
        assertFalse(message.isExpired())
        assertFalse(message.isEmpty())
        // A message made only of whitespace counts as empty.
        assertTrue(PushMessage(message = " ").isEmpty())
    }

    @Test
    fun unknownShowTypeFallsBackToDialog() {
        // An unknown showtype number such as 9 falls back to Dialog. In the other direction the
        // mapper turns Toast into 1.
        assertEquals(PushMessage.ShowType.Dialog, dialog("""{"showtype":9}""").showType)
        assertEquals(1, ShowTypeMapper.toNumber(PushMessage.ShowType.Toast))
    }
}
