/*
 * Adapts the delegate PushesFactory to the PushMessageDecorator.Factory interface and wraps one
 * adapter in a dagger Provider for the graph.
 */
package com.quararo.pushes

import android.content.Context
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.notifications.offer.PushesFactory

/** [PushMessageDecorator.Factory] that hands creation to the generated delegate factory. */
class DelegatingPushMessageDecoratorFactory(private val delegateFactory: PushesFactory) : PushMessageDecorator.Factory {
    /**
     * Forwards the context to createPushesFeature and returns whatever it builds.
     */
    override fun create(context: Context): PushMessageDecorator {
        return delegateFactory.createPushesFeature(context)
    }
    companion object {
        /**
         * InstanceFactory returns this same adapter from every get().
         */
        @JvmStatic
        fun createFactory(delegateFactory: PushesFactory): Provider<DelegatingPushMessageDecoratorFactory> {
            return InstanceFactory.create(DelegatingPushMessageDecoratorFactory(delegateFactory))
        }
    }
}
