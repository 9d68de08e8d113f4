/*
 * Describes a map file that is still downloading, stored as
 * "<sourceCode>-<md5>-<fileName>.download". newSession opens a MapFileSink writer for it. The
 * companion's filter narrows a directory listing, and pattern with fromMatch rebuilds entries from
 * the remaining names.
 */
package app.storage.cache

import android.content.ContentResolver
import app.files.DownloadWriter
import app.offlinemaps2.MapFileSink
import java.io.FilenameFilter
import java.util.regex.Matcher
import java.util.regex.Pattern
import offlinemap.MapDirectory

class DownloadMapFileEntry(
    directory: MapDirectory,
    val sourceCode: String,
    md5: String,
    fileName: String,
    private val contentResolver: ContentResolver? = null
) : CacheFileEntry(directory, md5, fileName) {

    /**
     * For example, source "a.b", md5 "ab12" and file "city.mbtiles" give
     * "a.b-ab12-city.mbtiles.download".
     */
    private val downloadName: String = "$sourceCode-$md5-$fileName.download"

    override val storedName: String
        get() = downloadName

    override fun newSession(): DownloadWriter {
        // The entry must have been built with a contentResolver, or the !! throws. fromMatch
        // passes none.
        return MapFileSink(this, contentResolver!!)
    }

    /**
     * Equality and hash use only fileName, so entries that differ in directory, source or md5
     * count as one in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return other is DownloadMapFileEntry && fileName == other.fileName
    }

    override fun hashCode(): Int {
        return fileName.hashCode()
    }

    override fun toString(): String {
        return "DownloadMapFileEntry(directory=$directory, sourceCode=$sourceCode, md5=$md5, fileName=$fileName" +
            ", contentResolver=$contentResolver)"
    }

    companion object {
        /**
         * The source code is a package name (AppConfig.installerPackage, with dots); neither \w nor
         * '.' is '-', so the first hyphen ends it and group 3 keeps any later hyphens.
         */
        val pattern: Pattern = Pattern.compile("^([\\w.]+)-([a-f\\d]+)-(.+)\\.download$", Pattern.CASE_INSENSITIVE)
        /**
         * The filter checks only the suffix, so each name still has to match pattern before it is
         * passed to fromMatch.
         */
        val filter: FilenameFilter = FilenameFilter { _, name ->
            name?.endsWith(".download") == true
        }

        fun fromMatch(directory: MapDirectory, matcher: Matcher): DownloadMapFileEntry {
            val sourceCode = matcher.group(1)
            // The pattern ignores case, so md5 is lowercased to keep a single form.
            val md5 = matcher.group(2).lowercase()
            // For example, "a.b-ab12-x-y.mbtiles.download" gives source "a.b", md5 "ab12" and
            // fileName "x-y.mbtiles".
            val fileName = matcher.group(3)
            return DownloadMapFileEntry(directory, sourceCode, md5, fileName)
        }
    }
}
