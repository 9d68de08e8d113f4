/*
 * Wraps a URL as a FileSource; string input is parsed into a URL first.
 */
package app.content

import java.net.URL

class ImageUrl(
    val url: URL
) : FileSource {
    constructor(url: String) : this(URL(url))
}
