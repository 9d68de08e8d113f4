package backend

import java.io.File
import java.security.KeyStore

/**
 * The upload host serves https with the stand-in's own certificate ([Tls]): the JVM trusts it from
 * before each app's HTTP client is built ([trust] in a test class's @BeforeClass, [forget] in its @AfterClass).
 */
object UploadHostTrust {
    private val trustStore = mapOf("javax.net.ssl.trustStorePassword" to "backend", "javax.net.ssl.trustStoreType" to "PKCS12")

    fun trust() {
        val store = File.createTempFile("trust", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("backend", Tls.trustManager.acceptedIssuers.single())
        }.let { keys -> store.outputStream().use { keys.store(it, "backend".toCharArray()) } }
        (trustStore + ("javax.net.ssl.trustStore" to store.path)).forEach { (key, value) -> System.setProperty(key, value) }
    }

    fun forget() {
        (trustStore.keys + "javax.net.ssl.trustStore").forEach(System::clearProperty)
    }
}
