/*
 * Describes a lock file for a cached map, named "<md5>.<fileName>-<packageName>-.lock". The
 * companion's filter, pattern and fromMatch rebuild entries from directory listings, and equality
 * uses only fileName.
 */
package app.storage.cache

import java.io.FilenameFilter
import java.util.regex.Matcher
import java.util.regex.Pattern
import offlinemap.MapDirectory

class LockMapFileEntry(
    directory: MapDirectory,
    md5: String,
    fileName: String,
    val packageName: String
) : CacheFileEntry(directory, md5, fileName) {

    /**
     * For example, md5 "ab12", file "city.mbtiles" and package "a.b" give
     * "ab12.city.mbtiles-a.b-.lock".
     */
    private val lockName: String = "$md5.$fileName-$packageName-.lock"

    override val storedName: String
        get() = lockName

    override fun equals(other: Any?): Boolean {
        return other is LockMapFileEntry && fileName == other.fileName
    }

    override fun hashCode(): Int {
        return fileName.hashCode()
    }

    override fun toString(): String {
        return "LockMapFileEntry(directory=$directory, md5=$md5, fileName=$fileName, packageName=$packageName)"
    }

    companion object {
        /**
         * Group 1 stops at the first dot. Group 3 cannot hold a hyphen, so it is the text between
         * the last two hyphens, and group 2 keeps any hyphens in the file name:
         * "ab12.x-y.mbtiles-a.b-.lock" gives "x-y.mbtiles" and "a.b".
         */
        val pattern: Pattern = Pattern.compile("^([a-f\\d]+)\\.(.+)-([a-z\\d.]+)-\\.lock$", Pattern.CASE_INSENSITIVE)
        val filter: FilenameFilter = FilenameFilter { _, name ->
            name?.endsWith(".lock") == true
        }

        fun fromMatch(directory: MapDirectory, matcher: Matcher): LockMapFileEntry {
            // The pattern ignores case, so md5 is lowercased to keep a single form.
            val md5 = matcher.group(1).lowercase()
            val fileName = matcher.group(2)
            val packageName = matcher.group(3)
            return LockMapFileEntry(directory, md5, fileName, packageName)
        }
    }
}
