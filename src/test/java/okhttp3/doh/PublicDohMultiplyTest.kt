package okhttp3.doh

import java.net.InetAddress
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The app's host resolution (DohHttpClient's dohMultiply): a host the first resolver gives no
 * address for is resolved by DNS over HTTPS, asking the servers from remote config first.
 */
class PublicDohMultiplyTest {

    private val server = MockWebServer().apply { start(InetAddress.getLoopbackAddress(), 0) }

    @After
    fun stop() = server.shutdown()

    /** A DNS answer to a query for [host]: one A record with [address]. */
    private fun answer(host: String, address: ByteArray) = MockResponse()
        .setHeader("Content-Type", "application/dns-message")
        .setBody(Buffer().apply {
            writeShort(0); writeShort(0x8180); writeShort(1); writeShort(1); writeShort(0); writeShort(0)
            host.split('.').forEach { writeByte(it.length); writeUtf8(it) }
            writeByte(0); writeShort(1); writeShort(1)
            writeShort(0xC00C); writeShort(1); writeShort(1); writeInt(60); writeShort(4); write(address)
        })

    @Test
    fun aHostTheSystemLeavesUnresolvedIsResolvedByTheConfiguredDohServer() {
        val address = byteArrayOf(203.toByte(), 0, 113, 7)
        server.enqueue(answer("driver.example.com", address))
        val system = object : Dns {
            override fun lookup(hostname: String) = emptyList<InetAddress>()
        }
        val doh = PublicDohMultiply(OkHttpClient(), system).apply {
            dnsServerProvider = { listOf(DnsServer(server.url("/dns-query"))) }
        }

        assertEquals(listOf(InetAddress.getByAddress("driver.example.com", address)), doh.lookup("driver.example.com"))
        val query = server.takeRequest()
        assertEquals("/dns-query", query.requestUrl!!.encodedPath)
        assertEquals("application/dns-message", query.getHeader("Accept"))
    }
}
