/*
 * Reads a content URI's display name from the first row of a resolver query, and treats the URI as
 * a PDF only when that name ends in ".pdf", ignoring case; a null URI or missing name means not a
 * PDF.
 */
package app.documents

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

fun ContentResolver.isPdf(uri: Uri?) =
    getDisplayName(uri)?.endsWith(".pdf", ignoreCase = true) == true

@SuppressLint("Range")
fun ContentResolver.getDisplayName(uri: Uri?): String? {
    uri ?: return null

    return query(
        uri,
        null,
        null,
        null,
        null,
    )?.use {
        if (!it.moveToFirst()) return@use null
        val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        // A cursor without a display-name column yields null rather than failing.
        if (index < 0) null else it.getString(index)
    }
}
