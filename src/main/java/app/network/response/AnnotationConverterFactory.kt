/*
 * Supplies Retrofit with a custom response converter only for calls whose HTTP method annotation
 * path contains one of the endpoints from ResponseConverter.getEndpoints. Request bodies are never
 * handled here.
 */
package app.network.response

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

class AnnotationConverterFactory(
    private val context: Context,
    private val responseHandler: StatusResponseHandler,
    private val gson: Gson
) : Converter.Factory() {

    private fun extractParamName(annotations: Array<out Annotation>): String {
        return annotations
            .joinToString("", transform = {
                when (it) {
                    is POST -> it.value
                    is GET -> it.value
                    is DELETE -> it.value
                    is PUT -> it.value
                    is PATCH -> it.value
                    is HEAD -> it.value
                    else -> ""
                }
            })
    }

    /**
     * Returning null makes Retrofit use the next converter factory for request bodies.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return null
    }

    /**
     * The first endpoint contained in the path, ignoring case, selects the custom converter. When
     * none matches, null lets later factories convert the response.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val paramName = extractParamName(annotations)
        return ResponseConverter.getEndpoints().firstOrNull {
            paramName.contains(it, ignoreCase = true)
        }?.let {
            ResponseConverter.createResponseConverter(
                gson,
                gson.getAdapter(TypeToken.get(type)),
                responseHandler,
                context,
                annotations
            ) as Converter<ResponseBody, *>?
        }
    }
}
