// Stand-in for Firebase Storage's upload task (not served here): the copy into the local bucket
// folder has already run, so each listener hears its outcome at once.
package com.google.firebase.storage

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

class UploadTask internal constructor(private val result: Result<TaskSnapshot>) {

    class TaskSnapshot internal constructor(val storage: StorageReference, val bytesTransferred: Long)

    fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>): UploadTask {
        result.onSuccess { listener.onSuccess(it) }
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): UploadTask {
        result.onFailure { listener.onFailure(it as? Exception ?: Exception(it)) }
        return this
    }
}
