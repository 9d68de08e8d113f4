package tooling

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sees the app's HTTP traffic for the tooling screen: an OkHttp interceptor that also hears of the
 * WebSocket's opening response, the texts sent and received on it, and its failures.
 */
interface ToolingInterceptor : Interceptor {
    fun onResponse(response: Response)

    fun onRequestText(text: String)

    fun onResponseText(text: String)

    fun onFailure(e: Throwable?)
}
