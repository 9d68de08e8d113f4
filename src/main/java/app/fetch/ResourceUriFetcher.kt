/*
 * Rewrites android.resource URIs that name a resource by package, type and name into the same
 * scheme carrying the numeric resource id. Any other URI gives null.
 */
package app.fetch

import android.content.ContentResolver
import android.net.Uri
import app.request.MessageHandler

/**
 * A [Fetcher] that supports `android.resource://` URIs.
 *
 * It resolves URIs given by resource type and name to URIs that carry the resource id.
 */
public class ResourceUriFetcher : Fetcher<Uri, Uri> {
    
        override fun fetch(data: Uri, options: MessageHandler): Uri? {
            return resolveResourceUri(data, options)
        }
    
        private fun isResourceUri(uri: Uri): Boolean {
            return uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE
                    && !uri.authority.isNullOrBlank()
                    && uri.pathSegments.size == 2
        }
    
        public fun resolveResourceUri(uri: Uri, options: MessageHandler): Uri? {
            if (!isResourceUri(uri)) return null
    
            val authority = uri.authority ?: SENTINEL
            // Throws NameNotFoundException when no installed package matches the authority.
            val resources = options.context.packageManager.getResourcesForApplication(authority)
            // Segment 0 is the resource type and segment 1 the name; getIdentifier returns 0 when
            // no such resource exists.
            val resId = resources.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], authority)
            // A failed lookup throws IllegalStateException instead of returning null.
            check(resId != 0) { "Invalid android.resource URI: $uri" }
    
            return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resId")
        }
    
        private companion object {
            private const val SENTINEL = ""
        }
    }
