/*
 * Turns a URI that names a local file into a File, and returns null for any URI that does not
 * qualify.
 */
package app.fetch

import android.net.Uri
import app.request.MessageHandler
import app.util.firstPathSegment
import app.util.isSpecialUri
import java.io.File

public class LocalFileUriFetcher : Fetcher<Uri, File>  {

    override fun fetch(data: Uri, options: MessageHandler): File? {
        return fetchFile(data, options)
    }

    private fun isFileUri(uri: Uri): Boolean {
        // A URI qualifies only with no scheme or "file", a path containing '/', and a non-null
        // first path segment.
        return !uri.isSpecialUri
                && (uri.scheme == null || uri.scheme == "file")
                && uri.path.orEmpty().contains('/')
                && uri.firstPathSegment != null
    }

    public fun fetchFile(uri: Uri, options: MessageHandler): File? {
        if (!isFileUri(uri)) {
            return null
        }

        return when (uri.scheme) {
            "file" -> uri.path?.let { File(it) }
            else -> File(uri.toString())
        }
    }
}
