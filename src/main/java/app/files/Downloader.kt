/*
 * Runs one download as a cold flow of states: Queued first, then Cached after a 304 or a finished
 * copy, or Failed after an I/O error, with size and progress between them when the length is
 * known. The factory's task owns the file; its length decides whether to resume, and any failure
 * aborts it.
 */
package app.files

import app.files.DownloadState.Cached
import app.files.DownloadState.DownloadProgress
import app.files.DownloadState.Failed
import app.files.DownloadState.KnownSize
import app.files.DownloadState.Queued
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches one URL into the file that the factory gives for it. A file that already holds bytes is
 * continued from its end (a Range request); a server that answers the whole file instead starts it
 * again. Progress is reported in percent of the whole file.
 */
class Downloader(
    private val client: OkHttpClient,
    private val dispatcher: CoroutineDispatcher,
) {

    fun download(target: CachedUrl, factory: FileTaskFactory): Flow<DownloadState> = flow {
        val url = target.httpsUrl
        emit(Queued(url))
        val task = factory.create(target)
        val failure = try {
            // Bytes already on disk; a missing or empty file gives 0, and then no Range header is
            // sent.
            val written = task.file.takeIf { it.exists() }?.length() ?: 0L
            val request = Request.Builder().url(url).apply {
                if (written > 0) header("Range", "bytes=$written-")
                if (target.etag.isNotEmpty()) header("If-None-Match", target.etag)
            }.build()
            client.newCall(request).execute().use { response ->
                when {
                    response.code == 304 -> emit(Cached(url, target.etag))
                    !response.isSuccessful -> throw IOException("HTTP ${response.code} for $url")
                    else -> {
                        val resumed = response.code == 206
                        // A 200 answer to a range request resends the whole file, so the partial
                        // file is deleted and copying restarts from 0.
                        if (!resumed && written > 0) task.file.delete()
                        val offset = if (resumed) written else 0L
                        val body = response.body ?: throw IOException("No body for $url")
                        // The total is the body length plus the resumed offset: 400 bytes on disk
                        // and a 206 carrying 600 give 1000. An unknown length (-1) leaves size
                        // null, so no size or progress is emitted.
                        val size = body.contentLength().takeIf { it > 0 }?.plus(offset)
                        size?.let { emit(KnownSize(url, it)) }
                        task.newSession().copy(body.source()) {
                            // With offset 400, a count of 300 from the copy and a total of 1000,
                            // this reports 70%.
                            size?.let { total -> emit(DownloadProgress(url, (offset + this) * 100f / total)) }
                        }
                        emit(Cached(url, response.header("ETag").orEmpty()))
                    }
                }
            }
            // Null marks success. Only an IOException becomes a Failed state; other exceptions
            // reach the collector.
            null
        } catch (e: IOException) {
            e
        }
        failure?.let {
            task.abort()
            emit(Failed(url, it))
        }
    }.flowOn(dispatcher)
}
