/*
 * Wraps a DiskLruCache behind the DiskCache interface and passes every caller key through hashKey,
 * so edit and snapshot reach the same entry for the same key. Each entry holds two files: index 0
 * is metadata and index 1 is the body, and both wrappers keep that mapping. The wrappers convert
 * into each other, so an editor can yield a snapshot and a snapshot can yield an editor.
 */
package diskcache

import app.jobs.CoroutineContextElement
import okio.B_2
import okio.h_2
import okio.l_2

class DiskCacheStore(val maxSize: Long, val directory: B_2, override val fileSystem: l_2, dispatcher: CoroutineContextElement) : DiskCache {

    // 1: cache version, 2: files per entry (metadata and body)
    private val lruCache = DiskLruCache(fileSystem, directory, dispatcher, maxSize, 1, 2)

    /**
     * A null from the underlying cache passes straight through, so callers must handle a missing
     * editor.
     */
    override fun edit(key: String): DiskCache.Editor? {
        return lruCache.edit(hashKey(key))?.let { editor ->
            EditorWrapper(editor)
        }
    }

    override fun snapshot(key: String): DiskCache.Snapshot? {
        return lruCache[hashKey(key)]?.let { snapshot ->
            SnapshotWrapper(snapshot)
        }
    }

    private class EditorWrapper(private val editor: DiskLruCache.DiskLruCacheEditor) : DiskCache.Editor {
        override fun abort() = editor.abort()
        override fun snapshot() = editor.snapshot()?.let { untypedSnapshot -> SnapshotWrapper(untypedSnapshot) }
        override fun newBodySink() = editor.newSink(1)
        override fun newMetadataSink() = editor.newSink(0)
    }

    private class SnapshotWrapper(private val snapshot: DiskLruCache.DiskLruCacheSnapshot) : DiskCache.Snapshot {
        override fun bodySource() = snapshot.source(1)
        override fun metadataSource() = snapshot.source(0)
        override fun edit() = snapshot.editor()?.let { editor -> EditorWrapper(editor) }
        override fun close() = snapshot.close()
    }

    private fun hashKey(key: String): String = h_2.i.d(key).M().w()

    companion object
}
