/*
 * Copies a URI's query parameters into a new Bundle as character sequences.
 */
package uri2

import android.net.Uri
import android.os.Bundle

fun Uri.toBundle(): Bundle {
    val bundle = Bundle()
    val queryParameterNames = queryParameterNames

        queryParameterNames.forEach { name ->
            val value = getQueryParameter(name) ?: ""
            // For a repeated name, only its first value is stored, and a null value becomes an
            // empty string.
            bundle.putCharSequence(name, value)
        }

    return bundle
}
