/*
 * Streams a source into the task's file through a buffered Okio sink. After each chunk of up to
 * DEFAULT_BUFFER_SIZE bytes, it calls onProgress with the running byte total.
 */
package app.files

import app.io.closeQuietly
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink

open class DownloadWriter(private val entry: FileTask) {
    /**
     * A getter, so each read opens a new sink; copy reads it once, and subclasses can override it
     * to write elsewhere.
     */
    protected open val openSink: BufferedSink get() = entry.file.sink().buffer()

    open suspend fun copy(inStream: BufferedSource,onProgress: suspend Long.() -> Unit) {
        var writer: BufferedSink? = null
        try {
            writer = openSink
            var writtenByteCount = 0L
            // Reading straight into the sink's own buffer skips a copy; emitCompleteSegments then
            // writes only whole segments.
            val buffer = writer.buffer
            var readCount = inStream.read(buffer, DEFAULT_BUFFER_SIZE.toLong())
            // Reads chunks into the sink's buffer, pushes them out and reports the running total.
            while (readCount != -1L) {
                writer.emitCompleteSegments()
                writtenByteCount += readCount
                onProgress(writtenByteCount)
                readCount = inStream.read(buffer, DEFAULT_BUFFER_SIZE.toLong())
            }
            // Pushes out the last partial segment, which emitCompleteSegments leaves in the
            // buffer.
            writer.flush()
        } finally {
            // Runs even when a read throws; writer is still null if opening the sink failed.
            closeQuietly(writer)
        }
    }

    companion object
}
