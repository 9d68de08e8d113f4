// Stand-in for Firebase Storage (not served here; its server can't be had). One instance per
// bucket url; files put into it are kept in a local folder of that bucket (under java.io.tmpdir),
// nothing leaves the machine.
package com.google.firebase.storage

import java.io.File
import java.util.concurrent.ConcurrentHashMap

class FirebaseStorage private constructor(val bucketUrl: String) {
    /** The local folder that holds this bucket's files. */
    internal val root: File =
        File(File(System.getProperty("java.io.tmpdir"), "firebase-storage"), bucketUrl.replace(Regex("[^A-Za-z0-9._-]"), "_"))

    /** The bucket's root reference. */
    val reference: StorageReference
        get() = StorageReference(this, "")

    companion object {
        private val instances = ConcurrentHashMap<String, FirebaseStorage>()

        @JvmStatic
        fun getInstance(url: String): FirebaseStorage = instances.getOrPut(url) { FirebaseStorage(url) }
    }
}
