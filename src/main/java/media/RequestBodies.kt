/*
 * Wraps a byte array as an OkHttp request body, typed as JSON unless another MimeType is passed.
 */
package media

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal fun ByteArray.toRequestBody(mimeType: MimeType = MimeType.JsonMimeType): RequestBody {
    return toRequestBody(mimeType.value.toMediaTypeOrNull())
}
