// Stand-in for the VoIP library's service interface (the library is not served; it wraps a SIP
// stack, which is not rebuilt here). The local binder hands itself out through asInterface.
package com.priravik.voiplib

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

interface VoIpService2 : IInterface {
    fun registerCallback(callback: VoIpServiceCallback)

    fun unregisterCallback(callback: VoIpServiceCallback)

    /** Drops the registration and any call. */
    fun hangUp()

    fun stopCall()

    fun acceptCall()

    fun mute()

    /** The SIP state: 0 when nothing is registered or called. */
    fun getCallState(): Int

    abstract class VoIpServiceStub : Binder(), VoIpService2 {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        companion object {
            const val DESCRIPTOR = "com.priravik.voiplib.VoIpService2"

            /** The service behind [binder] when it lives in this process, else null. */
            @JvmStatic
            fun asInterface(binder: IBinder?): VoIpService2? =
                binder?.queryLocalInterface(DESCRIPTOR) as? VoIpService2
        }
    }
}

/** What the VoIP service tells the app: a call's state, an incoming peer, an error. */
interface VoIpServiceCallback {
    fun onStateChanged(callState: String?)

    fun onMessage(message: String?)

    fun onError(errorReason: String?)
}
