// Stand-in for Firebase Storage's reference (not served here): a path in a bucket's local folder.
package com.google.firebase.storage

import android.net.Uri
import java.io.File
import java.io.IOException

class StorageReference internal constructor(val storage: FirebaseStorage, val path: String) {

    /** The reference at [pathString] below this one; empty segments and slashes are dropped. */
    fun child(pathString: String): StorageReference {
        val segments = (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }
        return StorageReference(storage, segments.joinToString("/"))
    }

    /** Copies the file that [uri] names into the bucket's folder at this path. */
    fun putFile(uri: Uri): UploadTask {
        val result = runCatching {
            val source = uri.path?.let(::File)?.takeIf { uri.scheme == null || uri.scheme == "file" }
                ?: throw IOException("Only file uris can be uploaded: $uri")
            if (path.isEmpty()) throw IllegalArgumentException("Can't upload to the bucket's root")
            val target = File(storage.root, path)
            source.copyTo(target, overwrite = true)
            UploadTask.TaskSnapshot(this, target.length())
        }
        return UploadTask(result)
    }
}
