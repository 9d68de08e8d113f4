/*
 * Builds a request URL by putting the current host in front of the path, unless the path already
 * starts with that host.
 */
package app.hosts

internal class CurrentHostUrlResolver(
    private val getCurrentHost: CurrentHostGetter
) : MakeRequestUrl {
    override fun resolveUrl(requestPath: String): String {
        val targetHost = getCurrentHost()
        return if (requestPath.startsWith(targetHost)) requestPath
        else "$targetHost$requestPath"
    }
}
