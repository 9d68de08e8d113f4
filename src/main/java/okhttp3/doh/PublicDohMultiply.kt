/*
 * Resolves hostnames by asking an optional priority resolver first and otherwise a
 * DnsOverHttpsMultiply client. That client reads its servers through a provider lambda over
 * fullServerList, which joins the caller-supplied servers with a built-in list. Both the list and
 * the client are created lazily on first use.
 */
package okhttp3.doh

import java.net.InetAddress
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

class PublicDohMultiply(client: OkHttpClient, private val priorityDns: Dns? = null) : Dns {

    /**
     * Defaults to no extra servers. Whatever it returns is placed ahead of the built-in entries.
     */
    var dnsServerProvider: () -> List<DnsServer> = { emptyList() }

    private val dnsServers = mutableListOf(
        DnsServer("https://8.8.8.8/dns-query".toHttpUrl()),
        DnsServer("https://8.8.4.4/dns-query".toHttpUrl()),
        DnsServer("https://1.1.1.1/dns-query".toHttpUrl()),
        DnsServer(
            "https://1.1.1.1/dns-query".toHttpUrl(), false, false,
            listOf(getByIp("1.1.1.1"), getByIp("1.0.0.1"))
        ),
        DnsServer(
            "https://cloudflare-dns.com/dns-query".toHttpUrl(), false, true,
            listOf(getByIp("1.1.1.1"), getByIp("1.0.0.1"))
        ),
        DnsServer("https://doh.cleanbrowsing.org/doh/family-filter/".toHttpUrl()),
        DnsServer("https://dns.dnsoverhttps.net/dns-query".toHttpUrl()),
        DnsServer("https://doh.crypto.sx/dns-query".toHttpUrl()),
        DnsServer(
            "https://dns.quad9.net/dns-query".toHttpUrl(), false, false,
            listOf(getByIp("9.9.9.9"), getByIp("149.112.112.112"))
        ),
        DnsServer("https://74.82.42.42/dns-query".toHttpUrl()),
        DnsServer(
            "https://doh.opendns.com/dns-query".toHttpUrl(), false, false,
            listOf(getByIp("208.67.222.222"), getByIp("208.67.220.220"))
        ),
        DnsServer(
            "https://dns.google/dns-query".toHttpUrl(), false, false,
            listOf(getByIp("8.8.8.8"), getByIp("8.8.4.4"))
        ),
    )

    /**
     * Evaluated once, on the first read, so dnsServerProvider must be assigned before that point.
     * Reassigning it later does not change the list.
     */
    private val fullServerList by lazy {
        dnsServerProvider() + dnsServers
    }

    private val customDns by lazy {
        createDnsClient(client)
    }

    private fun createDnsClient(client: OkHttpClient): DnsOverHttpsMultiply {
        return DnsOverHttpsMultiply.Builder()
            .client(client)
            .serverProvider { fullServerList }
            .build()
    }

    override fun lookup(hostname: String): List<InetAddress> {
        val priorityResult = priorityDns?.lookup(hostname)
        // A null priorityDns or an empty answer from it falls through to the multi-server client.
        // Exceptions thrown by priorityDns are not caught here.
        if (priorityResult?.isNotEmpty() == true) {
            return priorityResult
        }

        return customDns.lookup(hostname)
    }

}
