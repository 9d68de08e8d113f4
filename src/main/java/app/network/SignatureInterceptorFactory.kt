/*
 * Dagger factory for SignatureInterceptor. get resolves the RequestHelper Provider and builds a
 * new interceptor each time, while create only wraps the Provider.
 */
package app.network

import dagger.internal.Factory
import javax.inject.Provider
import network.RequestHelper

class SignatureInterceptorFactory(private val requestHelper: Provider<RequestHelper>) :
    Factory<SignatureInterceptor> {
    override fun get(): SignatureInterceptor {
        return newInstance(requestHelper.get())
    }

    companion object {
        @JvmStatic
        fun create(requestHelper: Provider<RequestHelper>): SignatureInterceptorFactory {
            return SignatureInterceptorFactory(requestHelper)
        }

        /**
         * Builds the interceptor from an already resolved helper.
         */
        fun newInstance(requestHelper: RequestHelper): SignatureInterceptor {
            return SignatureInterceptor(requestHelper)
        }
    }
}
