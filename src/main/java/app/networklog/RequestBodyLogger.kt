/*
 * Copies an OkHttp request body into a buffer and returns it as capped log text. Returns an empty
 * string when the body is missing or the encoding is unreadable.
 */
package app.networklog

import okhttp3.Headers
import okhttp3.Request
import okio.Buffer

class RequestBodyLogger(
    private val request: Request,
    maxBodyBytes: Long,
) : BaseBodyLogger(maxBodyBytes) {
    fun readBody(headers: Headers): String {
        if (!headers.isReadable()) return ""
        val body = request.body ?: return ""
        val bodySource = Buffer().gunzip(headers).buffer
        body.writeTo(bodySource)
        return bodySource.readTruncated(body.contentType().charsetOf())
    }

    private fun Buffer.gunzip(headers: Headers) =
        if (headers.isGzipEncoded()) {
            val result = gunzip()
            result
        } else this
}
