/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to the push handler from the
 * component graph. Incoming data entries are copied into a PushMessage, with params parsed from
 * JSON, and refreshed tokens are passed on unchanged.
 */
package com.priravik.driver.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageParams
import app.di11.ComponentLookup
import app.push4.PushHandlerProvider

class GooglePushService : FirebaseMessagingService() {

    override fun onMessageReceived(push: RemoteMessage) {
        super.onMessageReceived(push)

        // Missing keys give null fields, and fromJson receives whatever the params entry holds,
        // including null.
        PushMessage(
            serverMessageId = push.data["messageid"],
            message = push.data["message"],
            orderId = push.data["orderid"],
            type = push.data["messagetype"],
            params = PushMessageParams.fromJson(push.data["params"])
        ).also { message ->
            ComponentLookup.requireComponent<PushHandlerProvider>(context = this).pushHandler.onPushReceived(this, message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        ComponentLookup.requireComponent<PushHandlerProvider>(context = this).pushHandler.onTokenUpdated(this, token)
    }

}
