package app.storage.cache

import androidx.documentfile.provider.DocumentFile
import app.util2.StorageVolumes
import java.io.File

/**
 * Finds a file's document on a removable volume through the tree the user granted
 * (StorageVolumes), for entries whose plain File cannot be written there.
 */
object OrderActionsController {
    fun documentResolver(): DocumentResolver? = DocumentResolver

    object DocumentResolver {
        /** Null when no tree is granted or the file lies outside rootPath. */
        fun resolve(rootPath: String, file: File, isDirectory: Boolean): DocumentFile? =
            StorageVolumes.findDocumentFile(rootPath, file, isDirectory)
    }
}
