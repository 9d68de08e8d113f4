/*
 * Opens, on each read, a buffered Okio sink that appends to the cache entry: through the content
 * resolver in "wa" mode when the entry has storage, otherwise through a FileOutputStream in append
 * mode.
 */
package app.offlinemaps2

import android.content.ContentResolver
import app.files.DownloadWriter
import app.storage.cache.CacheFileEntry
import java.io.FileOutputStream
import okio.BufferedSink
import okio.buffer
import okio.sink

class MapFileSink(
    private val fileEntry: CacheFileEntry,
    private val contentResolver: ContentResolver
) : DownloadWriter(fileEntry) {

    override val openSink: BufferedSink get() {
        val stream = fileEntry.storage
            ?.let { contentResolver.openOutputStream(it.uri, "wa") }
            ?: FileOutputStream(fileEntry.file, true)
        return stream.sink().buffer()
    }
}
