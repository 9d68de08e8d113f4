/*
 * Describes a finished cached map stored as "<md5>.<fileName>". For example, md5 "ab12" and
 * "city.mbtiles" give "ab12.city.mbtiles". The companion's filter keeps ".mbtiles" names, and
 * pattern with fromMatch rebuilds the entry.
 */
package app.storage.cache

import java.io.FilenameFilter
import java.util.regex.Matcher
import java.util.regex.Pattern
import offlinemap.MapDirectory

class MapFileEntry(
    directory: MapDirectory,
    md5: String,
    fileName: String
) : CacheFileEntry(directory, md5, fileName) {

    private val entryName: String = "$md5.$fileName"

    override val storedName: String
        get() = entryName

    override fun equals(other: Any?): Boolean {
        return other is MapFileEntry && fileName == other.fileName
    }

    override fun hashCode(): Int {
        return fileName.hashCode()
    }

    override fun toString(): String {
        return "MapFileEntry(directory=$directory, md5=$md5, fileName=$fileName)"
    }

    companion object {
        /**
         * Group 1 stops at the first dot, so fileName keeps later dots. On its own the pattern
         * also matches lock names such as "ab12.city.mbtiles-a.b-.lock", so the ".mbtiles" filter
         * has to run first.
         */
        val pattern: Pattern = Pattern.compile("^([a-f\\d]+)\\.(.+)$", Pattern.CASE_INSENSITIVE)
        val filter: FilenameFilter = FilenameFilter { _, name ->
            name?.endsWith(".mbtiles") == true
        }

        fun fromMatch(directory: MapDirectory, matcher: Matcher): MapFileEntry {
            // The pattern ignores case, so md5 is lowercased to keep a single form.
            val md5 = matcher.group(1).lowercase()
            val fileName = matcher.group(2)
            return MapFileEntry(directory, md5, fileName)
        }
    }
}
