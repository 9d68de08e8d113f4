/*
 * Serves as a javax.inject Provider of OrderAddressTracker: each get() resolves the scope and
 * NextAddressManager providers and builds a new tracker, so trackers never share a remembered
 * order. The static create builds the factory, and createAddressTracker builds a tracker directly
 * from already resolved dependencies.
 */
package app.orderaddress

import app.geofencing.NextAddressManager
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class OrderAddressTrackerFactory(
    private val scope: Provider<CoroutineScope>,
    private val addressStateInteractor: Provider<NextAddressManager>
) : Provider<OrderAddressTracker> {

    override fun get(): OrderAddressTracker {
        return createAddressTracker(
            scope.get(),
            addressStateInteractor.get(),
        )
    }

    companion object {

        @JvmStatic
        fun create(
            scope: Provider<CoroutineScope>,
            addressStateInteractor: Provider<NextAddressManager>,
        ): OrderAddressTrackerFactory {
            return OrderAddressTrackerFactory(scope, addressStateInteractor)
        }

        fun createAddressTracker(
            scope: CoroutineScope,
            addressStateInteractor: NextAddressManager,
        ): OrderAddressTracker {
            return OrderAddressTracker(scope, addressStateInteractor)
        }
    }
}
