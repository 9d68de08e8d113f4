// Stand-in for Firebase ML's exception (not served here): a message and a numeric code.
package com.google.firebase.ml.modeldownloader

class FirebaseMlException(message: String, val code: Int) : Exception(message) {
    companion object {
        const val UNAVAILABLE = 14
    }
}
