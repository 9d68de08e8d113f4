package app.network.response

import android.content.Context
import com.google.gson.Gson

class AnnotationConverterFactoryProvider(
    private val context: Ti.a_2<Context>,
    private val responseHandler: Ti.a_2<StatusResponseHandler>,
    private val gson: Ti.a_2<Gson>
) : gh.d_2<AnnotationConverterFactory> {

    override fun get(): AnnotationConverterFactory {
        // Resolves context, handler and Gson, then builds a new factory on every call.
        return createConverterFactory(
            context = context.get(),
            responseHandler = responseHandler.get(),
            gson = gson.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            context: Ti.a_2<Context>,
            responseHandler: Ti.a_2<StatusResponseHandler>,
            gson: Ti.a_2<Gson>
        ): AnnotationConverterFactoryProvider {
            // Stores the holders unresolved; resolution waits for get().
            return AnnotationConverterFactoryProvider(
                context = context,
                responseHandler = responseHandler,
                gson = gson
            )
        }

        /**
         * Plain construction for callers that already have the resolved dependencies.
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
