/*
 * Uploads a file in two phases to a host granted by UploadFileApi. uploadFile gets a host and
 * token for a group-specific prefix code, sends a hello carrying the file's MD5, and returns an
 * UploadTarget with the host and session key. uploadChunk then takes that target and PUTs each
 * ByteRange with a Content-Range header. Both calls go through uploadApi, whose client relabels
 * 308 responses as 208.
 */
package com.priravik.driver.feature.fileuploader

import com.priravik.remote.dto.UploadFileResponse
import app.exception.SimpleException
import app.util.hash.md5OfFile
import app.network.doh.DohHttpClient
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import api.remote.UploadFileApi
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject

class FileUploader @Inject constructor(
    private val api: UploadFileApi,
    private val baseRetrofit: Retrofit,
    private val clientProvider: DohHttpClient) {

    /**
     * Lazy because interceptor is declared below; reading it here during construction would find
     * it still null.
     */
    private val uploadApi by lazy {
        baseRetrofit.newBuilder()
            .client(clientProvider.buildClientWith(interceptor))
            .build()
            .create(UploadApi::class.java)
    }

    // Reports 308 responses as 208.
    private val interceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        if (response.code == 308) {
            response.newBuilder().code(208).build()
        } else {
            response
        }
    }

    @Throws(FileNotFoundException::class)
    suspend fun uploadFile(partnerCode: String, groupType: FileCode, file: File): UploadTarget {
        // Maps each FileCode to the numeric code the permission call expects, for example
        // FileCodeThird to 1.
        val prefixCode = when (groupType) {
            FileCode.FileCodeFirst -> 2
            FileCode.FileCodeSecond -> 3
            FileCode.FileCodeThird -> 1
        }

        val permissionsResponse = api.getUploadFilePermission(partnerCode, prefixCode)
        // Status 5 is rejected before the host or token are read, with the server note as the
        // message.
        if (permissionsResponse.status == 5) {
            throw SimpleException(permissionsResponse.note.orEmpty())
        }

        val uploaderUrl = permissionsResponse.fileUploadHost?.replace("http:", "https:") ?: throw SimpleException(permissionsResponse.note.orEmpty())
        val token = permissionsResponse.token?.takeIf { it.isNotBlank() } ?: throw SimpleException(permissionsResponse.note.orEmpty())
        val md5 = file.md5OfFile()
        val hello = uploadApi.sendHello(
            uploaderUrl = "${uploaderUrl}v2/hello",
            token = token,
            contentHash = md5
        )
        val nego = hello.body()!!

        // Rejects a failed hello, a missing session key, an empty hash, or a file larger than the
        // server's maxContentLength.
        if (!hello.isSuccessful || nego.sessionKey.isNullOrBlank() || md5.isEmpty() || file.length() > nego.maxContentLength!!) {
            throw SimpleException()
        }

        return UploadTarget(uploaderUrl, nego.sessionKey!!)
    }

    suspend fun uploadChunk(
        target: UploadTarget,
        range: ByteRange
    ): ChunkResult {

        val uploaderUrl = target.host.replace("http:", "https:")
        val fullUrl = "${uploaderUrl}upload/${target.key}"
        val contentRange = range.toContentRange()

        return uploadApi.uploadContentRange(
            uploaderUrl = fullUrl,
            contentRange = contentRange,
            body = RequestBody.create(
                "application/octet-stream".toMediaType(),
                range.getBuffer(),
                0,
                range.getLength())
        ).run {
            val negotiation = body()!!

            check(negotiation.success)

            // 201 accepts the chunk outright, and 208 (a relabelled 308) accepts it only if the
            // server reports where the next byte goes.
            when (code()) {
                201 -> ChunkResult.Success
                208 -> {
                    check(negotiation.nextByte != null)
                    // With start 0 and length 1024, nextByte must be 1024, so the server has
                    // stored exactly this range.
                    check(range.getStart() + range.getLength() == negotiation.nextByte)
                    ChunkResult.Success
                }
                else -> throw SimpleException()
            }
        }
    }

    private interface UploadApi {
        @POST
        suspend fun sendHello(
            @Url uploaderUrl: String,
            @Header("token") token: String,
            @Header("Content-MD5") contentHash: String
        ): Response<UploadFileResponse>

        @PUT
        suspend fun uploadContentRange(
            @Url uploaderUrl: String,
            @Header("Content-Range") contentRange: String,
            @Body body: RequestBody
        ): Response<UploadFileResponse>
    }
}
