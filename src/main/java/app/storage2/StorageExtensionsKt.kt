package app.storage2

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.Firebase as FirebaseAccess

/**
 * The receiver is unused; the instance is looked up by the bucket url.
 */
fun FirebaseAccess.storage(url: String): FirebaseStorage = FirebaseStorage.getInstance(url)
