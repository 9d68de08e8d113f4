/*
 * Encodes request bodies as JSON and decodes response bodies with kotlinx.serialization, using the
 * Java Type Retrofit hands in. Each decoded result that is a BaseResponse goes to the
 * ResponseProcessor with the context and a URL. That URL is the current host joined with the path
 * of the method's HTTP annotation. The host comes through an injected Provider and is read only
 * when a response is converted.
 */
package app.network.response

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.Converter
import retrofit2.Retrofit
import kotlinx.serialization.serializer
import android.content.Context
import app.di.getValue
import app.dto.BaseResponse
import com.priravik.hosts.GetCurrentHost
import java.lang.reflect.Type
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import javax.inject.Provider

class ResponseConverterFactory constructor(
    private val context: Context,
    private val json: Json,
    private val baseResponseHandler: ResponseProcessor,
    private val getCurrentHostProvider: Provider<GetCurrentHost>
) : Converter.Factory() {

    /**
     * Each access to this property calls the getValue operator imported from app.di on the
     * Provider.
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
            // Paths are appended with no separator; for example, host "H" and @GET("v1/items")
            // give "Hv1/items". With no HTTP annotation the URL is the host alone.
            for (annotation in annotations) {
                val path = when (annotation) {
                    is POST -> annotation.value
                    is GET -> annotation.value
                    is DELETE -> annotation.value
                    is PUT -> annotation.value
                    is PATCH -> annotation.value
                    is HEAD -> annotation.value
                    else -> null
                }
                if (path != null) {
                    url += path
                }
            }
            // body.string() reads the whole body, and a missing serializer or malformed JSON
            // throws out of the converter.
            val result = factory.json.decodeFromString(serializer(type), body.string())
            // Results that are not BaseResponse are returned without processing.
            if (result is BaseResponse) {
                factory.baseResponseHandler.process(factory.context, result, url)
            }
            return result
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Never returns null, so this factory accepts every request type it is asked about; a type
        // without a serializer makes serializer(type) throw here.
        return RequestBodyConverter<Any>(json, serializer(type))
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The lambda captures this method's annotations, so the URL is rebuilt for every response
        // converted.
        return Converter { body: ResponseBody -> convertResponse(this, annotations, type, body) }
    }

    private class RequestBodyConverter<T>(
        private val json: Json,
        private val type: KSerializer<T>
    ) : Converter<T, RequestBody> {

        override fun convert(value: T): RequestBody? {
            return json.encodeToString(type, value).toRequestBody(mediaType)
        }

        companion object {
            /**
             * Held in the companion, so every converter instance shares one parsed media type.
             */
            private val mediaType: MediaType = "application/json; charset=UTF-8".toMediaType()
        }
    }
}
