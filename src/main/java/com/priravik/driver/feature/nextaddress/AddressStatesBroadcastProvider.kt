package com.priravik.driver.feature.nextaddress

import Ti.a_2
import android.content.Context
import gh.d_2

/**
 * A new PendingIntentProvider is built from the current context on each get() call, never reused.
 */
class AddressStatesBroadcastProvider(
    private val context: a_2<Context>
) : d_2<AddressStatesBroadcast.PendingIntentProvider> {

    override fun get(): AddressStatesBroadcast.PendingIntentProvider {
        return createBroadcastFactory(context.get())
    }

    companion object {

        @JvmStatic
        fun create(context: a_2<Context>): AddressStatesBroadcastProvider {
            return AddressStatesBroadcastProvider(context)
        }

        /**
         * Takes a plain Context for callers that hold no a_2 wrapper.
         */
        fun createBroadcastFactory(context: Context): AddressStatesBroadcast.PendingIntentProvider {
            return AddressStatesBroadcast.PendingIntentProvider(context)
        }
    }

}
