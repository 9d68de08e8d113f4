package app.network.response

import android.content.Context
import com.priravik.hosts.GetCurrentHost
import kotlinx.serialization.json.Json

class ResponseConverterFactoryProvider(
    private val context: Ti.a_2<Context>,
    private val json: Ti.a_2<Json>,
    private val baseResponseHandler: Ti.a_2<ResponseProcessor>,
    private val getCurrentHostProvider: Ti.a_2<GetCurrentHost>
) : gh.d_2<ResponseConverterFactory> {

    /**
     * Context, json and the handler are fetched on every call. The host provider is handed over as
     * is, so the factory reads the host itself when converting.
     */
    override fun get(): ResponseConverterFactory {
        return ResponseConverterFactoryProvider.newInstance(
            context = context.get(),
            json = json.get(),
            baseResponseHandler = baseResponseHandler.get(),
            getCurrentHostProvider = getCurrentHostProvider
        )
    }

    companion object {
        /**
         * Static so Java callers can use it without the Companion reference.
         */
        @JvmStatic
        fun create(
            context: Ti.a_2<Context>,
            json: Ti.a_2<Json>,
            baseResponseHandler: Ti.a_2<ResponseProcessor>,
            getCurrentHostProvider: Ti.a_2<GetCurrentHost>
        ): ResponseConverterFactoryProvider {
            return ResponseConverterFactoryProvider(context, json, baseResponseHandler, getCurrentHostProvider)
        }

        /**
         * The one place that calls the constructor; get goes through it.
         */
        fun newInstance(
            context: Context,
            json: Json,
            baseResponseHandler: ResponseProcessor,
            getCurrentHostProvider: Ti.a_2<GetCurrentHost>
        ): ResponseConverterFactory {
            return ResponseConverterFactory(context, json, baseResponseHandler, getCurrentHostProvider)
        }
    }
}
