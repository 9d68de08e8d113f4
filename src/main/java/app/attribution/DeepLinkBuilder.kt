/*
 * Rewrites a link's URL with attribution query parameters and returns it as an outside link.
 */
package app.attribution

import app.config.AppConfig
import app.model.Link
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal class DeepLinkBuilder(
    private val configurationApk: AppConfig
) {

    fun buildLink(
        base: Link,
        userId: String,
        utmContent: String?
    ): Link {
        // A value that is not an http or https URL yields an outside link with an empty value.
        val url = base.value.toHttpUrlOrNull() ?: return Link("", Link.LinkType.Outside)
        val newUrl = url.newBuilder().apply {
            // setQueryParameter replaces any existing value; the flavor is added only alongside a
            // non-blank utm_content.
            if (!utmContent.isNullOrBlank()) {
                setQueryParameter("utm_content", utmContent)
                setQueryParameter("app", configurationApk.flavor)
            }
            setQueryParameter("u_id", userId)
        }.toString()
        return Link(newUrl, Link.LinkType.Outside)
    }
}
