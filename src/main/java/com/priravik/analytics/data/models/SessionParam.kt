/*
 * Each subclass wraps one typed session value and exposes it through value. Because the class is
 * sealed, a when over its subclasses can be exhaustive.
 */
package com.priravik.analytics.data.models

/** A value that every event of the session carries. */
sealed class SessionParam {
    /**
     * Each subclass narrows this to its own non-null type.
     */
    abstract val value: Any?

    data class Udid(override val value: String) : SessionParam()
    data class IdBase(override val value: Int) : SessionParam()
    data class IdLogin(override val value: Int) : SessionParam()
    data class Locale(override val value: String) : SessionParam()
    data class Location(override val value: android.location.Location) : SessionParam()
    data class ScreenName(override val value: String) : SessionParam()
}
