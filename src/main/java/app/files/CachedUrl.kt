/*
 * Holds a URL and an optional etag; httpsUrl rewrites every "http:" occurrence to "https:".
 */
package app.files

open class CachedUrl(private val url: String, val etag: String = ""){
    val httpsUrl get() = url.replace("http:", "https:")
}
