/*
 * Holds a URL with its title, external flag and params, and compares, hashes and prints instances
 * by all four fields.
 */
package app.funds

class BrowserOptions(
        val url: String,
        private val title: String = "",
        val isExternal: Boolean,
        val params: String = ""
) {

    /**
     * Private title still counts: options differing only in title are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrowserOptions) return false

        if (url != other.url) return false
        if (title != other.title) return false
        if (isExternal != other.isExternal) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + isExternal.hashCode()
        result = 31 * result + params.hashCode()
        return result
    }

    override fun toString() =
            "Browser(url=$url, title=$title, isExternal=$isExternal, params=$params)"
}
