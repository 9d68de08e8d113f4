/*
 * Runs each upload as a child coroutine of one background scope. It takes the target from
 * FileUploader.uploadFile, then reads the file and sends it in ranges of up to CHUNK_SIZE bytes,
 * publishing progress after each accepted range. A refused range or any exception ends that upload
 * as Failed, and cancel() stops all uploads without a final state.
 */
package com.priravik.driver.feature.fileuploader

import app.exception.SimpleException
import app.files.DownloadState
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Uploads a file by ranges through [FileUploader] and reports each step to [UploadStateRepository]
 * under the upload's code: progress as a 0..1 fraction, then Cached (with the file's path) or Failed.
 */
class FileUploader2(
    private val uploader: FileUploader,
    private val states: UploadStateRepository,
) {

    /**
     * SupervisorJob keeps one upload's failure from cancelling the others, and the IO dispatcher
     * suits the blocking file reads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun upload(code: String, fileCode: FileCode, file: File): Job = scope.launch {
        val url = file.path
        try {
            states.setState(code, DownloadState.DownloadProgress(url, 0f))
            val target = uploader.uploadFile(code, fileCode, file)
            // For a 600 KiB file the ranges are 256, 256 and 88 KiB, so progress reads about 0.43,
            // 0.85, then 1. An empty file skips the loop and is reported Cached at once.
            val total = file.length().toInt()
            val buffer = ByteArray(CHUNK_SIZE)
            var start = 0
            file.inputStream().use { input ->
                while (start < total) {
                    val length = input.read(buffer, 0, minOf(CHUNK_SIZE, total - start))
                    // If the stream ends early, the loop stops and the upload is still reported
                    // Cached.
                    if (length <= 0) break
                    if (uploader.uploadChunk(target, ByteRange(buffer, start, length, total)) == ChunkResult.Failure) {
                        throw SimpleException()
                    }
                    start += length
                    states.setState(code, DownloadState.DownloadProgress(url, start.toFloat() / total))
                }
            }
            states.setState(code, DownloadState.Cached(url))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            states.setState(code, DownloadState.Failed(url, e))
        }
    }

    /** Stops every running upload; their states stay as last reported. */
    fun cancel() {
        scope.coroutineContext.cancelChildren()
    }

    private companion object {
        const val CHUNK_SIZE = 256 * 1024
    }
}
