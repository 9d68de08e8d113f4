/*
 * Uploads a local file to a path in a Firebase Storage bucket. It suspends until the upload task
 * reports success or failure.
 */
package app.upload

import android.net.Uri
import com.google.firebase.Firebase as StorageStringRequest
import app.storage2.getStorage
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class FileUploader2 : FileUploader {

    override suspend fun upload(bucket: String, file: File, path: String) {
        // Resumes once with Unit on success. On failure, the task's exception is rethrown from
        // upload.
        suspendCoroutine { cont ->
            val storage = getStorage(StorageStringRequest, bucket)
            storage.reference
                .child(path)
                .putFile(Uri.fromFile(file))
                .addOnSuccessListener {
                    cont.resume(Unit)
                }
                .addOnFailureListener{
                    cont.resumeWithException(it)
                }
        }
    }
}
