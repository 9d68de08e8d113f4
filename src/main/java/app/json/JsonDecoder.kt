/*
 * Decodes UTF-8 JSON bytes into the requested reflective Type using Gson.
 */
package app.json

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonDecoder {
    @JvmStatic
    fun fromJsonBytes(bytes: ByteArray, genericType: Type): Any? {
        val gson = Gson()
        val jsonString = String(bytes, Charsets.UTF_8)
        // Malformed JSON or any other thrown exception yields null.
        return runCatching { gson.fromJson<Any?>(jsonString, genericType) }.getOrNull()
    }
}
