package app.storage2

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.Firebase as FirebaseAccess

/**
 * The receiver is unused; the instance is looked up by the bucket url.
 */
fun FirebaseAccess.storage(url: String): FirebaseStorage = FirebaseStorage.getInstance(url)

/** The storage of the bucket at [url]; [app] is the Firebase entry point, unused as above. */
fun getStorage(app: FirebaseAccess, url: String): FirebaseStorage = app.storage(url)
