package app.exception

import androidx.annotation.StringRes

/** A failure whose text for the user is a string resource. */
class ApiException(@StringRes private val messageRes: Int) : RuntimeException() {
    @StringRes
    fun messageRes(): Int = messageRes
}
