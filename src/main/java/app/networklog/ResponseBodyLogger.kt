/*
 * Produces capped log text for an OkHttp response body by reading a peek or a cloned buffer,
 * leaving the body usable by the caller. Gzip bodies are decompressed before readTruncated applies
 * the maxBodyBytes limit.
 */
package app.networklog

import okhttp3.Headers
import okhttp3.Response
import okio.BufferedSource

class ResponseBodyLogger(
    private val response: Response,
    maxBodyBytes: Long,
) : BaseBodyLogger(maxBodyBytes) {
    private fun peekSource(response: Response): BufferedSource =
        if (response.headers.isGzipEncoded()) {
            val gzipped = response.peekBody(maxBodyBytes).source()
            // A peek that filled maxBodyBytes may be a cut-off gzip stream, so a copy of the whole
            // raw source is decompressed instead.
            val result = if (gzipped.buffer.size < maxBodyBytes) {
                gzipped.gunzip().also { it.request(Long.MAX_VALUE) }
            } else {
                response.body!!.source().also { it.request(Long.MAX_VALUE) }
                    .buffer.clone().gunzip().also { it.request(Long.MAX_VALUE) }
            }
            result
        } else {
            // Requesting Long.MAX_VALUE buffers the whole body in memory, so the clone taken in
            // readBody sees all of it.
            response.body!!.source().also { it.request(Long.MAX_VALUE) }
        }

    fun readBody(headers: Headers): String {
        val body = response.body
        val result = when {
            body == null -> ""
            // A contentLength of -1 (unknown length, as with chunked bodies) also yields empty
            // text, as does 0.
            body.contentLength() <= 0 -> ""
            !headers.isReadable() -> ""
            else -> peekSource(response).buffer.clone()
                .readTruncated(body.contentType().charsetOf())
        }
        return result
    }
}
