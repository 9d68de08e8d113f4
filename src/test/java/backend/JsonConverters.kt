package backend

import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * JSON through the DTOs' serializers, for tests that call the app's Retrofit interfaces against
 * the backend stand-in; stands in for the app's ResponseConverterFactory, which is not in the
 * build yet.
 */
object JsonConverters : Converter.Factory() {
    private val json = Json { ignoreUnknownKeys = true }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
        Converter<ResponseBody, Any?> { json.decodeFromString(serializer(type), it.string()) }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ) = Converter<Any?, RequestBody> {
        json.encodeToString(serializer(type), it).toRequestBody("application/json".toMediaType())
    }
}
