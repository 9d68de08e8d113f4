/*
 * Returns true when the host contains "static" or "cdn" in any letter case, for example
 * "img.CDN.example".
 */
package app.network

import okhttp3.HttpUrl

fun HttpUrl.isStaticHost(): Boolean {
    return host.contains("static", true) || host.contains("cdn", true)
}
