// Stand-in for Firebase Remote Config's value (not served here): one value held as text.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}
