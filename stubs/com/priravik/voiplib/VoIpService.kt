// Stand-in for the VoIP library's bound service (the library is not served; its SIP stack is not
// rebuilt here). It keeps the registered callbacks and a call state that stays 0: with no SIP
// stack nothing registers, rings or connects, so hanging up, stopping, accepting and muting have
// nothing to act on.
package com.priravik.voiplib

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.CopyOnWriteArrayList

class VoIpService : Service() {
    private val callbacks = CopyOnWriteArrayList<VoIpServiceCallback>()

    private val binder = object : VoIpService2.VoIpServiceStub() {
        override fun registerCallback(callback: VoIpServiceCallback) {
            callbacks.addIfAbsent(callback)
        }

        override fun unregisterCallback(callback: VoIpServiceCallback) {
            callbacks.remove(callback)
        }

        override fun hangUp() = Unit

        override fun stopCall() = Unit

        override fun acceptCall() = Unit

        override fun mute() = Unit

        override fun getCallState(): Int = 0
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onUnbind(intent: Intent?): Boolean {
        callbacks.clear()
        return false
    }
}
