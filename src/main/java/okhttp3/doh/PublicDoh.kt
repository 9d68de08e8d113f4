/*
 * Resolves a hostname by asking an ordered chain of resolvers and returning the first non-empty
 * answer, with the system resolver last. Each entry is a Lazy, so a resolver is built only when a
 * lookup first reaches it, and it is reused after that.
 */
package okhttp3.doh

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.OkHttpClient

class PublicDoh : Dns {
    private val dnsResolvers: MutableList<Lazy<Dns>>

    constructor(client: OkHttpClient) {
        dnsResolvers = mutableListOf(
            lazy { buildGoogle8(client) },
            lazy { buildGoogle4(client) },
            lazy { buildCloudflareIp(client) },
            lazy { buildCloudflare(client) },
            lazy { buildChantra(client) },
            lazy { buildCryptoSx(client) },
            lazy { Dns.SYSTEM },
        )
    }

    constructor(client: OkHttpClient, priorityDns: Dns) {
        dnsResolvers = mutableListOf(
            lazy { buildGoogle8(client) },
            lazy { buildGoogle4(client) },
            lazy { buildCloudflareIp(client) },
            lazy { buildCloudflare(client) },
            lazy { buildChantra(client) },
            lazy { buildCryptoSx(client) },
            lazy { Dns.SYSTEM },
        )
        // Index 0 makes the caller's resolver the first one asked, ahead of the seven defaults.
        dnsResolvers.add(0, lazy { priorityDns })
    }

    override fun lookup(hostname: String): List<InetAddress> {
        for (client in dnsResolvers) {
            try {
                val resolveList = client.value.lookup(hostname)
                // An empty answer counts as a miss. Only UnknownHostException is caught, so any
                // other exception escapes lookup.
                if (resolveList.isNotEmpty()) {
                    return resolveList
                }
            } catch (e: UnknownHostException) {
                // fall through to the next resolver
            }
        }
        return emptyList()
    }

}
