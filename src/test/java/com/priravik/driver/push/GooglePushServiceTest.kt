/*
 * Feeds FCM messages and a new token into a Robolectric-built GooglePushService and checks what
 * reaches the test application's push handler. That application answers the component and handler
 * lookups with itself and keeps each PushMessage and token it gets in a list. Each test sends one
 * push and reads those lists, so single() holds.
 */
package com.priravik.driver.push

import android.app.Application
import android.content.Context
import app.di11.IgnoreController
import app.push4.PushHandler
import app.push4.PushHandlerProvider
import com.google.firebase.messaging.RemoteMessage
import com.priravik.remote.dto.push.PushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An FCM push reaches the app component's push handler as a PushMessage; a new token goes the same way. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GooglePushServiceTest.HostApp::class)
class GooglePushServiceTest {

    class HostApp : Application(), IgnoreController, PushHandlerProvider, PushHandler {
        val pushes = mutableListOf<PushMessage>()
        val tokens = mutableListOf<String>()

        override fun component(): Any = this
        override fun getPushHandler(): PushHandler = this

        override fun onPushReceived(context: Context, message: PushMessage) {
            pushes += message
        }

        override fun onTokenUpdated(context: Context, token: String) {
            tokens += token
        }
    }

    private val service = Robolectric.buildService(GooglePushService::class.java).create().get()
    private val app = service.application as HostApp

    @Test
    fun thePushDataBecomesTheMessageTheHandlerGets() {
        // Each data key lands on its own field: messageid on serverMessageId, message on message,
        // orderid on orderId and messagetype on type. The params JSON is parsed, so ttl reads 30.
        service.onMessageReceived(
            RemoteMessage.Builder("driver@fcm").setData(
                mapOf(
                    "messageid" to "m-17",
                    "message" to "New order nearby",
                    "orderid" to "order_42",
                    "messagetype" to "ORDER_OFFER",
                    "params" to """{"ttl":30}""",
                )
            ).build()
        )

        val push = app.pushes.single()
        assertEquals("m-17", push.serverMessageId)
        assertEquals("New order nearby", push.message)
        assertEquals("order_42", push.orderId)
        assertEquals("ORDER_OFFER", push.type)
        assertEquals(30, push.params?.ttl)
    }

    @Test
    fun unreadableParamsLeaveTheMessageWithoutParamsAndANewTokenIsHandedOn() {
        // A data map that holds only unparsable params still yields one message, with params null.
        service.onMessageReceived(RemoteMessage.Builder("driver@fcm").setData(mapOf("params" to "{broken")).build())
        service.onNewToken("token-2")

        assertNull(app.pushes.single().params)
        assertEquals(listOf("token-2"), app.tokens)
    }
}
