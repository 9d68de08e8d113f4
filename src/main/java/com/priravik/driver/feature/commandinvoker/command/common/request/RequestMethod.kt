/*
 * Describes the HTTP verb of a request. A Post carries its own headers. createBy fills them from a
 * payload: Content-Type comes from the mime type, JSON by default, and Content-Length is the byte
 * count, so a 42-byte payload gives "42".
 */
package com.priravik.driver.feature.commandinvoker.command.common.request

import media.MimeType

sealed class RequestMethod {
    object Get : RequestMethod()
    data class Post(val headers: Map<String, String>) : RequestMethod() {
        companion object {
            @JvmStatic
            @JvmOverloads
            internal fun createBy(
                bytes: ByteArray,
                mimeType: MimeType = MimeType.JsonMimeType
            ): Post {
                return Post(
                    mapOf(
                        "Content-Type" to mimeType.value,
                        "Content-Length" to bytes.size.toString()
                    )
                )
            }
        }
    }
}
