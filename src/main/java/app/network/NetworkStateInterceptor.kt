/*
 * Publishes a NetworkState to NetworkStateMonitor from the status of each completed response, and
 * turns HTTP 500 into a thrown ServerFaultException. Transport failures thrown by proceed skip
 * setState, so the state changes only when a response arrives.
 */
package app.network

import com.priravik.driver.feature.networkstate.NetworkState
import com.priravik.driver.feature.networkstate.NetworkStateMonitor
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response

class NetworkStateInterceptor(private val networkStateSource: NetworkStateMonitor): Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val newState = toNetworkState(response)
        networkStateSource.setState(newState)

        if (newState == NetworkState.ServerFault) {
            // Closes the response before throwing, because it is dropped and would otherwise hold
            // its connection.
            response.close()
            throw ServerFaultException()
        }

        return response
    }

    private fun toNetworkState(response: Response): NetworkState {
        return when {
            response.isSuccessful -> NetworkState.Connected

            response.code == HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                NetworkState.ServerFault
            }

            else -> NetworkState.Disconnected
        }
    }
}
