/*
 * Generates, on first use, a PKCS12 key store with one RSA key pair and a self-signed certificate
 * by running the JDK's keytool. From it, the server SSLContext presents that key, and the trust
 * manager and client SSLContext trust only that certificate. All four values are lazy and reach
 * keyStore, so keytool runs on the first access of any of them and not again once it has
 * succeeded.
 */
package backend

import java.io.File
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * A self-signed certificate for 127.0.0.1 and localhost, made once with the JDK's keytool, so the
 * backend stand-in can serve https: the app's BaseUrlProvider turns a selected host into https.
 */
object Tls {
    /**
     * One password serves both the store and the key; the keytool arguments and every load below
     * must use the same value.
     */
    private const val PASSWORD = "backend"

    private val keyStore: KeyStore by lazy {
        // The temp file only reserves a unique path: it is deleted so that keytool creates the
        // store there itself, and deleteOnExit removes that store when the JVM ends.
        val file = File.createTempFile("backend", ".p12").apply { delete(); deleteOnExit() }
        // keytool is taken from the running JDK's java.home, so the lookup does not depend on
        // PATH.
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost", "-validity", "2",
            "-storetype", "PKCS12", "-keystore", file.path, "-storepass", PASSWORD, "-keypass", PASSWORD
        ).redirectErrorStream(true).start()
        // Fails with keytool's output, with stderr merged in, on a timeout past 60 seconds or a
        // non-zero exit; && makes exitValue run only after waitFor returned true.
        check(process.waitFor(60, TimeUnit.SECONDS) && process.exitValue() == 0) { process.inputStream.bufferedReader().readText() }
        KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, PASSWORD.toCharArray()) } }
    }

    val serverContext: SSLContext by lazy {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASSWORD.toCharArray()) }
        SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }

    val trustManager: X509TrustManager by lazy {
        val trusted = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // load(null, null) initialises an empty in-memory store; setCertificateEntry needs an
            // initialised store.
            load(null, null)
            setCertificateEntry("backend", keyStore.getCertificate("backend"))
        }
        // single() fails unless the factory yields exactly one X509TrustManager.
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }
            .trustManagers.filterIsInstance<X509TrustManager>().single()
    }

    val clientContext: SSLContext by lazy {
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
    }
}
