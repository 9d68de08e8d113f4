package backend

import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource

/**
 * The upload host serves https with the stand-in's own certificate ([Tls]): the JVM trusts it from
 * before each app's HTTP client is built, as a test class's @ClassRule (trusted before the class,
 * forgotten after it).
 */
object UploadHostTrust : ExternalResource() {
    private val trustStore = mapOf("javax.net.ssl.trustStorePassword" to "backend", "javax.net.ssl.trustStoreType" to "PKCS12")

    override fun before() {
        val store = File.createTempFile("trust", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("backend", Tls.trustManager.acceptedIssuers.single())
        }.let { keys -> store.outputStream().use { keys.store(it, "backend".toCharArray()) } }
        (trustStore + ("javax.net.ssl.trustStore" to store.path)).forEach { (key, value) -> System.setProperty(key, value) }
    }

    /** Starts the stand-in's upload host on an https loopback server and names it to the stand-in. */
    fun serve(backend: BackendDispatcher): MockWebServer = MockWebServer().apply {
        useHttps(Tls.serverContext.socketFactory, false)
        dispatcher = backend.driverSession.UploadHost()
        start(InetAddress.getLoopbackAddress(), 0)
        backend.driverSession.uploadHost = url("/up/").toString()
    }

    override fun after() {
        (trustStore.keys + "javax.net.ssl.trustStore").forEach(System::clearProperty)
    }
}
