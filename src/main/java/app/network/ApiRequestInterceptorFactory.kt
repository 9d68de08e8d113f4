/*
 * Dagger factory for ApiRequestInterceptor. get resolves all three Providers again and builds a
 * new interceptor on every call, so any caching is left to the Providers themselves.
 */
package app.network

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import network.NetworkArgumentsProvider
import network.RequestHelper

class ApiRequestInterceptorFactory(
    private val context: Provider<Context>,
    private val requestHelper: Provider<RequestHelper>,
    private val networkArgumentsProvider: Provider<NetworkArgumentsProvider>
) : Factory<ApiRequestInterceptor> {
    override fun get(): ApiRequestInterceptor {
        return newInstance(context.get(), requestHelper.get(), networkArgumentsProvider.get())
    }

    companion object {
        /**
         * create only stores the Providers; nothing is resolved until get runs.
         */
        @JvmStatic
        fun create(
            context: Provider<Context>,
            requestHelper: Provider<RequestHelper>,
            networkArgumentsProvider: Provider<NetworkArgumentsProvider>
        ): ApiRequestInterceptorFactory {
            return ApiRequestInterceptorFactory(
                context,
                requestHelper,
                networkArgumentsProvider
            )
        }

        /**
         * Builds the interceptor from already resolved dependencies; get uses it too.
         */
        fun newInstance(
            context: Context,
            requestHelper: RequestHelper,
            networkArgumentsProvider: NetworkArgumentsProvider
        ): ApiRequestInterceptor {
            return ApiRequestInterceptor(context, requestHelper, networkArgumentsProvider)
        }
    }
}
