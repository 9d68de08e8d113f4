package okhttp3.doh

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps

/**
 * Resolves through a list of DNS-over-HTTPS servers, in list order: the first server that answers
 * with addresses wins; a server that fails or answers nothing passes on to the next one.
 */
class DnsOverHttpsMultiply private constructor(
    private val client: OkHttpClient,
    private val serverProvider: () -> List<DnsServer>
) : Dns {

    private val resolvers: List<Dns> by lazy {
        serverProvider().map { server ->
            DnsOverHttps.Builder()
                .client(client)
                .url(server.url)
                .apply { server.bootstrapDnsHosts?.let { bootstrapDnsHosts(it) } }
                .build()
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        var failure: UnknownHostException? = null
        for (resolver in resolvers) {
            try {
                val result = resolver.lookup(hostname)
                if (result.isNotEmpty()) return result
            } catch (e: UnknownHostException) {
                failure = e
            }
        }
        throw failure ?: UnknownHostException(hostname)
    }

    class Builder {
        private var client: OkHttpClient? = null
        private var serverProvider: () -> List<DnsServer> = { emptyList() }

        fun client(client: OkHttpClient) = apply { this.client = client }

        fun serverProvider(provider: () -> List<DnsServer>) = apply { serverProvider = provider }

        fun build(): DnsOverHttpsMultiply =
            DnsOverHttpsMultiply(checkNotNull(client) { "client not set" }, serverProvider)
    }
}
