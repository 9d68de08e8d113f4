package app.push2

import com.priravik.driver.service.DriverService
import gh.e_2
import gh.g_2

/**
 * Adapts PushNotifierFactory to the PushNotifier.Factory interface.
 */
class DelegatingPushNotifierFactory(private val delegateFactory: PushNotifierFactory) : PushNotifier.Factory {
    override fun create(driverService: DriverService): PushNotifier {
        return delegateFactory.create(driverService)
    }

    companion object {
        @JvmStatic
        fun createProvider(delegateFactory: PushNotifierFactory): g_2<PushNotifier.Factory> {
            return e_2.a(DelegatingPushNotifierFactory(delegateFactory))
        }
    }
}
