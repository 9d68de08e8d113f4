/*
 * Base for a cached map file in a MapDirectory, identified by directory, md5 and fileName, with
 * each subclass choosing its on-disk name through storedName. The plain File is the directory path
 * plus storedName. For external directories, getStorage also resolves a DocumentFile from the part
 * of the path in front of "Android/data", and deleteFile prefers that DocumentFile.
 */
package app.storage.cache

import androidx.documentfile.provider.DocumentFile
import app.files.FileTask
import java.io.File
import offlinemap.MapDirectory

abstract class CacheFileEntry(
    val directory: MapDirectory,
    val md5: String,
    val fileName: String
) : FileTask {
    abstract val storedName: String

    // Part of the directory path in front of the "Android/data" folder
    private val rootPath: String
        get() {
            val path = directory.path.toString()
            // For example, "/storage/X/Android/data/p/maps" gives "/storage/X/". The path must
            // contain "Android/data", because indexOf returns -1 otherwise and substring then
            // throws.
            return path.substring(0, path.indexOf("Android/data"))
        }

    private val isAccessible: Boolean
        get() = directory.isExternal

    override fun getFile(): File = File(directory.path, storedName)

    override fun getStorage(): DocumentFile? {
        // Only external directories go through the document resolver, so internal ones always get
        // null here.
        val file = if (isAccessible) file else null
        return file?.let { f ->
            OrderActionsController.documentResolver()?.resolve(rootPath, f, false)
        }
    }

    override fun abort() {}

    val rootDirectory: MapDirectory
        get() = MapDirectory(File(rootPath), directory.isExternal)

    fun deleteFile() {
        // Deletes through the DocumentFile when getStorage returns one, otherwise through the
        // plain File.
        storage?.delete() ?: file.delete()
    }

    override fun hashCode(): Int {
        var result = directory.hashCode()
        result = 31 * result + md5.hashCode()
        result = 31 * result + fileName.hashCode()
        return result
    }
}
