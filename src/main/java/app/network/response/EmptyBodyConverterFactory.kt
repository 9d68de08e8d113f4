/*
 * Wraps the next Retrofit response converter so that a body whose reported length is zero is
 * swapped for a minimal JSON literal before the delegate parses it; responseBodyConverter picks
 * the delegate once per method and convertBody decides per response.
 */
package app.network.response

import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import okhttp3.ResponseBody

class EmptyBodyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // nextResponseBodyConverter skips this factory, so the delegate is whichever converter is
        // registered after it.
        val converter: Converter<ResponseBody, Any> = retrofit.nextResponseBodyConverter(this, type, annotations)
        return Converter { body: ResponseBody -> convertBody(body, type, converter) }
    }

    private fun convertBody(
        body: ResponseBody,
        type: Type,
        converter: Converter<ResponseBody, *>
    ): Any? {
        // Only an exact length of 0 counts as empty; an unknown length of -1 keeps the original
        // body untouched.
        val responseBody = if (body.contentLength() == 0L) body else null
        val resultBody = responseBody?.let { emptyResponseBody(it, type) } ?: body
        return converter.convert(resultBody)
    }

    // An empty body is replaced with an empty JSON string or object so that it can still be parsed
    private fun emptyResponseBody(body: ResponseBody, type: Type): ResponseBody {
        // A String target gets a quoted empty string; every other type gets an empty object.
        return if (type == String::class.java) {
            ResponseBody.create(body.contentType(), "\"\"")
        } else {
            ResponseBody.create(body.contentType(), "{}")
        }
    }

}
