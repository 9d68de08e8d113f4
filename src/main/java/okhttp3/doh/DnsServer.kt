package okhttp3.doh

import java.net.InetAddress
import okhttp3.HttpUrl

/**
 * One DNS-over-HTTPS server: its query URL, whether AAAA records are asked for too, whether queries
 * go by POST instead of GET, and, where the URL names a host, the addresses that reach it without
 * a DNS lookup.
 */
class DnsServer(
    val url: HttpUrl,
    val includeIPv6: Boolean = false,
    val post: Boolean = false,
    val bootstrapDnsHosts: List<InetAddress>? = null
)

/** The address of an IP literal; no lookup is made. */
fun getByIp(ip: String): InetAddress = InetAddress.getByName(ip)
