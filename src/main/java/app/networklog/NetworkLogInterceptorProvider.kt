/*
 * Dagger factory for NetworkLogInterceptor that passes both providers through without calling
 * get() on them. It leaves resolving the session and log-saver instances to the interceptor
 * itself. newInstance therefore takes providers rather than resolved dependencies.
 */
package app.networklog

import app.auth.session.GetSession
import dagger.internal.Factory
import javax.inject.Provider
import network.logs.SaveNetworkLog

class NetworkLogInterceptorProvider(
	private val saveNetworkLogProvider: Provider<SaveNetworkLog>,
	private val getSessionProvider: Provider<GetSession>,
) : Factory<NetworkLogInterceptor> {

	/**
	 * Each get() builds a new interceptor around the same two providers.
	 */
	override fun get(): NetworkLogInterceptor {
		return newInstance(
			saveNetworkLogProvider,
			getSessionProvider,
		)
	}

    companion object {

        @JvmStatic
        fun create(
            saveNetworkLogProvider: Provider<SaveNetworkLog>,
            getSessionProvider: Provider<GetSession>,
        ): NetworkLogInterceptorProvider {
            return NetworkLogInterceptorProvider(
                saveNetworkLogProvider,
                getSessionProvider,
            )
        }

        fun newInstance(
            saveNetworkLogProvider: Provider<SaveNetworkLog>,
            getSessionProvider: Provider<GetSession>,
        ): NetworkLogInterceptor {
            return NetworkLogInterceptor(
                saveNetworkLogProvider,
                getSessionProvider,
            )
        }
    }
}
