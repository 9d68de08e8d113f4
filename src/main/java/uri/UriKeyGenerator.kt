/*
 * Produces a string key for a Uri. Android resource URIs also carry the current resource
 * configuration, so one URI yields different keys under different configurations.
 */
package uri

import android.content.ContentResolver
import android.net.Uri
import app.request.MessageHandler
import repository.RemoteRepository

class UriKeyGenerator : KeyGenerator<Uri> {
    override fun getKey(data: Uri, handler: MessageHandler): String {
        // Delegates to buildKey, which callers can also use directly.
        return buildKey(data, handler)
    }

    fun buildKey(uri: Uri, handler: MessageHandler): String {
        // resource URIs get a configuration-dependent suffix
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            uri.toString() + "-" + RemoteRepository.configurationKey(handler.context.resources.configuration)
        } else {
            uri.toString()
        }
    }
}
