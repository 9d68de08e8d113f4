/*
 * Tests FileTask's moveTo and progressPercent through a minimal Entry that only wraps a File and
 * has no storage document. One test moves an existing download onto a new path. The other checks
 * that a missing source leaves an existing target untouched.
 */
package app.files

import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Moving a verified offline-map download into its place, and the progress shown while it loads. */
class FileEntryTest {

    /**
     * getStorage returns null, so only the plain File path is exercised; abort does nothing.
     */
    private class Entry(private val file: File) : FileTask {
        override fun getStorage(): DocumentFile? = null
        override fun getFile(): File = file
        override fun abort() {}
    }

    @Test
    fun movesTheDownloadedFileOntoTheEntryItReplaces() {
        val dir = Files.createTempDirectory("maps").toFile()
        val partial = File(dir, "ab12-city.mbtiles.download").apply { writeText("tiles") }
        val complete = File(dir, "ab12.city.mbtiles")

        // A non-null result means the move worked. Afterwards the source is gone and its content
        // is at the target.
        assertNotNull(Entry(partial).moveTo(Entry(complete)))

        assertFalse(partial.exists())
        assertEquals("tiles", complete.readText())
        // The target holds the five bytes "tiles". With the argument also 5, progress reads 100.
        assertEquals(100, Entry(complete).progressPercent(5))
    }

    @Test
    fun aMissingDownloadLeavesTheTargetAlone() {
        val dir = Files.createTempDirectory("maps").toFile()
        val complete = File(dir, "ab12.city.mbtiles").apply { writeText("old") }

        // The result is not checked here, only that the target and its old content survive.
        Entry(File(dir, "missing.download")).moveTo(Entry(complete))

        assertTrue(complete.exists())
        assertEquals("old", complete.readText())
    }
}
