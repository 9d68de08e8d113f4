package okhttp3.doh

import java.net.InetAddress
import okhttp3.HttpUrl

/**
 * One DNS-over-HTTPS server: its query URL and, where the URL names a host, the addresses that
 * reach it without a DNS lookup.
 */
class DnsServer(
    val url: HttpUrl,
    val bootstrapDnsHosts: List<InetAddress>? = null
)

/** The address of an IP literal; no lookup is made. */
fun getByIp(ip: String): InetAddress = InetAddress.getByName(ip)
