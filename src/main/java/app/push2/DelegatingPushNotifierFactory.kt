/*
 * Adapts a PushNotifierFactory to the PushNotifier.Factory interface by forwarding each create
 * call unchanged to the wrapped factory.
 */
package app.push2

import com.priravik.driver.service.DriverService
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class DelegatingPushNotifierFactory(private val delegateFactory: PushNotifierFactory) : PushNotifier.Factory {
    override fun create(driverService: DriverService): PushNotifier {
        return delegateFactory.create(driverService)
    }

    companion object {
        @JvmStatic
        fun createProvider(delegateFactory: PushNotifierFactory): Provider<PushNotifier.Factory> {
            // Wraps one adapter instance, so the returned Provider hands out that same object on
            // every get.
            return InstanceFactory.create(DelegatingPushNotifierFactory(delegateFactory))
        }
    }
}
