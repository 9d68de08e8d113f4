package app.network.response

import Fl.b_2
import Fl.f_2
import Fl.g_2
import Fl.n_2
import Fl.o_2
import Fl.p_2
import El.h_2
import El.y_2
import Lk.l_2
import android.content.Context
import app.di.getValue
import app.dto.BaseResponse
import com.priravik.hosts.GetCurrentHost
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

class ResponseConverterFactory constructor(
    private val context: Context,
    private val json: Qk.b_2,
    private val baseResponseHandler: ResponseProcessor,
    private val getCurrentHostProvider: Ti.a_2<GetCurrentHost>
) : h_2.a_2() {

    /**
     * Every access goes through the delegate's getValue on the provider; no GetCurrentHost
     * instance is stored in this class.
     */
    private val getCurrentHost: GetCurrentHost by getCurrentHostProvider

    companion object {
        private fun convertResponse(
            factory: ResponseConverterFactory,
            annotations: Array<out Annotation>,
            type: Type,
            body: ResponseBody
        ): Any? {
            // The request URL is the current host followed by the path of the HTTP method annotation
            var url = factory.getCurrentHost.invoke()
            // Each matching annotation appends its value. A method with two such annotations gets
            // both paths joined after the host. Any other annotation adds nothing.
            for (annotation in annotations) {
                val path = when (annotation) {
                    is o_2 -> annotation.value
                    is f_2 -> annotation.value
                    is b_2 -> annotation.value
                    is p_2 -> annotation.value
                    is n_2 -> annotation.value
                    is g_2 -> annotation.value
                    else -> null
                }
                if (path != null) {
                    url += path
                }
            }
            // The whole body is read into one string here, so it is consumed and cannot be read
            // again.
            val result = factory.json.decodeFromString(l_2.b(type), body.string())
            // Only BaseResponse results reach the processor. It runs before the return, so if it
            // throws, the caller gets the exception instead of the result.
            if (result is BaseResponse) {
                factory.baseResponseHandler.process(factory.context, result, url)
            }
            return result
        }
    }

    override fun c(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: y_2
    ): h_2<*, RequestBody>? {
        // This never returns null, so every request body type is serialised as JSON here.
        return RequestBodyConverter<Any>(json, l_2.b(type))
    }

    override fun d(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: y_2
    ): h_2<ResponseBody, *> {
        // The type and annotations are captured for each method, so each converter builds the URL
        // for its own endpoint.
        return h_2 { body: ResponseBody -> convertResponse(this, annotations, type, body) }
    }

    private class RequestBodyConverter<T>(
        private val json: Qk.b_2,
        private val type: Lk.b_2<T>
    ) : h_2<T, RequestBody> {

        override fun a(value: T): RequestBody? {
            return json.encodeToString(type, value).toRequestBody(mediaType)
        }

        companion object {
            /**
             * The charset is stated explicitly in the content type of every request body.
             */
            private val mediaType: MediaType = "application/json; charset=UTF-8".toMediaType()
        }
    }
}
