package app.storage.cache

import A0.a_2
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
        fun resolve(rootPath: String, file: File, isDirectory: Boolean): a_2? =
            StorageVolumes.findDocumentFile(rootPath, file, isDirectory)?.let { a_2(it) }
    }
}
