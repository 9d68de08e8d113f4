/*
 * Dagger factory for NetworkStateInterceptor. get resolves the monitor Provider and builds a new
 * interceptor on every call, while create only wraps the Provider.
 */
package app.network

import com.priravik.driver.feature.networkstate.NetworkStateMonitor
import dagger.internal.Factory
import javax.inject.Provider

class NetworkStateInterceptorFactory(
    private val networkStateSource: Provider<NetworkStateMonitor>
) : Factory<NetworkStateInterceptor> {
    override fun get(): NetworkStateInterceptor {
        return newInstance(networkStateSource.get())
    }

    companion object {
        @JvmStatic
        fun create(networkStateSource: Provider<NetworkStateMonitor>): NetworkStateInterceptorFactory {
            return NetworkStateInterceptorFactory(networkStateSource)
        }

        /**
         * Builds the interceptor from an already resolved monitor.
         */
        fun newInstance(networkStateSource: NetworkStateMonitor): NetworkStateInterceptor {
            return NetworkStateInterceptor(networkStateSource)
        }
    }
}
