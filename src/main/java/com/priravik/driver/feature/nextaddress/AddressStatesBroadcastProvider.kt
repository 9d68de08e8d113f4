/*
 * A Dagger factory that builds AddressStatesBroadcast.PendingIntentProvider instances. create
 * wraps a Provider of Context. Each get call unwraps the context and delegates to
 * createBroadcastFactory, which callers with a plain Context can also call directly. Nothing is
 * cached, so every get returns a new provider.
 */
package com.priravik.driver.feature.nextaddress

import javax.inject.Provider
import android.content.Context
import dagger.internal.Factory

class AddressStatesBroadcastProvider(
    private val context: Provider<Context>
) : Factory<AddressStatesBroadcast.PendingIntentProvider> {

    override fun get(): AddressStatesBroadcast.PendingIntentProvider {
        return createBroadcastFactory(context.get())
    }

    companion object {

        @JvmStatic
        fun create(context: Provider<Context>): AddressStatesBroadcastProvider {
            return AddressStatesBroadcastProvider(context)
        }

        /**
         * Takes a plain Context for callers that hold no Provider wrapper.
         */
        fun createBroadcastFactory(context: Context): AddressStatesBroadcast.PendingIntentProvider {
            return AddressStatesBroadcast.PendingIntentProvider(context)
        }
    }

}
