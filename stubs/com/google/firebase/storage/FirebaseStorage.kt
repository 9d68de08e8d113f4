// Stand-in for Firebase Storage (not served here; its server can't be had). It only names a
// bucket: one instance per bucket url, and nothing is stored or read.
package com.google.firebase.storage

import java.util.concurrent.ConcurrentHashMap

class FirebaseStorage private constructor(val bucketUrl: String) {
    companion object {
        private val instances = ConcurrentHashMap<String, FirebaseStorage>()

        @JvmStatic
        fun getInstance(url: String): FirebaseStorage = instances.getOrPut(url) { FirebaseStorage(url) }
    }
}
