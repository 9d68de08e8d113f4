package app.hosts

/** Turns a request path into a full URL on the host in use. */
interface MakeRequestUrl {
    fun resolveUrl(requestPath: String): String

    operator fun invoke(requestPath: String): String = resolveUrl(requestPath)
}
