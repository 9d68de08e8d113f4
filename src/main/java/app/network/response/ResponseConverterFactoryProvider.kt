/*
 * Builds a new ResponseConverterFactory on every get(). The context, Json and ResponseProcessor
 * are resolved from their providers at that moment. The GetCurrentHost provider is passed on
 * unresolved, so the host is looked up later by the factory itself. create only stores the
 * providers, while newInstance constructs directly from already resolved values.
 */
package app.network.response

import android.content.Context
import com.priravik.hosts.GetCurrentHost
import kotlinx.serialization.json.Json
import javax.inject.Provider
import dagger.internal.Factory

class ResponseConverterFactoryProvider(
    private val context: Provider<Context>,
    private val json: Provider<Json>,
    private val baseResponseHandler: Provider<ResponseProcessor>,
    private val getCurrentHostProvider: Provider<GetCurrentHost>
) : Factory<ResponseConverterFactory> {

    override fun get(): ResponseConverterFactory {
        return ResponseConverterFactoryProvider.newInstance(
            context = context.get(),
            json = json.get(),
            baseResponseHandler = baseResponseHandler.get(),
            getCurrentHostProvider = getCurrentHostProvider
        )
    }

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            json: Provider<Json>,
            baseResponseHandler: Provider<ResponseProcessor>,
            getCurrentHostProvider: Provider<GetCurrentHost>
        ): ResponseConverterFactoryProvider {
            return ResponseConverterFactoryProvider(context, json, baseResponseHandler, getCurrentHostProvider)
        }

        fun newInstance(
            context: Context,
            json: Json,
            baseResponseHandler: ResponseProcessor,
            getCurrentHostProvider: Provider<GetCurrentHost>
        ): ResponseConverterFactory {
            return ResponseConverterFactory(context, json, baseResponseHandler, getCurrentHostProvider)
        }
    }
}
