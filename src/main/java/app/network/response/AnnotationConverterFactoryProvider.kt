/*
 * Dependency-injection factory for AnnotationConverterFactory: create stores Providers for
 * Context, StatusResponseHandler and Gson, and each get call resolves all three and builds a new
 * converter factory through createConverterFactory.
 */
package app.network.response

import android.content.Context
import com.google.gson.Gson
import javax.inject.Provider
import dagger.internal.Factory

class AnnotationConverterFactoryProvider(
    private val context: Provider<Context>,
    private val responseHandler: Provider<StatusResponseHandler>,
    private val gson: Provider<Gson>
) : Factory<AnnotationConverterFactory> {

    /**
     * The three Providers are resolved on every call, in the order context, handler, gson, so this
     * class never reuses a converter factory.
     */
    override fun get(): AnnotationConverterFactory {
        return createConverterFactory(
            context = context.get(),
            responseHandler = responseHandler.get(),
            gson = gson.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            context: Provider<Context>,
            responseHandler: Provider<StatusResponseHandler>,
            gson: Provider<Gson>
        ): AnnotationConverterFactoryProvider {
            return AnnotationConverterFactoryProvider(
                context = context,
                responseHandler = responseHandler,
                gson = gson
            )
        }

        /**
         * Direct construction path for callers that already hold the dependencies.
         */
        fun createConverterFactory(
            context: Context,
            responseHandler: StatusResponseHandler,
            gson: Gson
        ): AnnotationConverterFactory {
            return AnnotationConverterFactory(
                context = context,
                responseHandler = responseHandler,
                gson = gson
            )
        }
    }
}
