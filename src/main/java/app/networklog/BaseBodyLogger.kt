/*
 * Shared helpers that turn an HTTP body into log text. Subclasses check the Content-Encoding
 * header, unwrap gzip, pick a charset, and read at most maxBodyBytes as a string.
 */
package app.networklog

import okhttp3.Headers
import okhttp3.MediaType
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource
import okio.buffer
import java.io.EOFException
import java.nio.charset.Charset
import kotlin.text.Charsets

abstract class BaseBodyLogger(
    val maxBodyBytes: Long,
) {
    private val Headers.contentEncoding: String
        get() = get("Content-Encoding").orEmpty()

    private fun Headers.isIdentityEncoding(): Boolean =
        contentEncoding.equals("identity", ignoreCase = true)

    /**
     * Falls back to UTF-8 when there is no media type or it names no charset.
     */
    protected fun MediaType?.charsetOf(): Charset =
        this?.charset(Charsets.UTF_8) ?: Charsets.UTF_8

    protected fun Headers.isGzipEncoded(): Boolean =
        contentEncoding.equals("gzip", ignoreCase = true)

    /**
     * A missing header, identity or gzip counts as readable; any other encoding value yields
     * false.
     */
    protected fun Headers.isReadable(): Boolean =
        contentEncoding.isEmpty() || isIdentityEncoding() || isGzipEncoded()

    protected fun BufferedSource.gunzip(): BufferedSource =
        GzipSource(this).buffer()

    protected fun Buffer.readTruncated(charset: Charset): String {
        // For example, a size of 300000 with a limit of 250000 reads 250000 bytes and adds the
        // truncation note, while a size of 1000 reads all 1000.
        val byteCount = minOf(size, maxBodyBytes)
        // Decided before reading, since reading shrinks the buffer.
        val isTruncated = size > maxBodyBytes

        return try {
            readString(byteCount, charset).let {
                if (isTruncated) it + "\n\n--- Content truncated ---" else it
            }
        } catch (expected: EOFException) {
            "\n\n--- Unexpected end of content ---" +
                if (isTruncated) "\n\n--- Content truncated ---" else ""
        }
    }
}
