/*
 * Computes a short hash from the app's package name and each of its signing certificates, and
 * returns the first hash or null. For each signature, computeHash hashes the text "<package>
 * <signature chars>" with SHA-256 and keeps a Base64 prefix of the digest. Any exception, such as
 * a failed package lookup, gives null instead of an error.
 */
package appsignature

import timber.log.Timber
import android.content.Context
import android.content.pm.PackageManager.GET_SIGNATURES
import android.content.pm.Signature
import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Get the first app signature hash for the current package.
 */
fun Context.getAppSignatures(): String? = try {
    var hashes = mutableListOf<String>()
    val signatures: Array<Signature>

    val pkgInfo = packageManager.getPackageInfo(packageName, GET_SIGNATURES)
    signatures = pkgInfo.signatures
    for (signature in signatures) {
        val string = signature.toCharsString()
        val hash = computeHash(packageName, string)
        // Formatting with "%s" leaves the hash text unchanged.
        hash?.let { hashes.add(String.format("%s", it)) }
    }
    // The result is null when there are no signatures or every hash computation failed.
    hashes.firstOrNull()
} catch (cause: Throwable) {
    null
}

private fun computeHash(packageName: String, signature: String): String? = try {
    val appInfo = "$packageName $signature"
    val digest = MessageDigest.getInstance("SHA-256")
    digest.update(appInfo.toByteArray(Charset.forName("UTF-8")))
    // 先頭 9 バイトを Base64 化し、11 文字に切り詰める
    val hash = digest.digest().copyOfRange(0, 9)
    // Nine bytes encode to exactly 12 Base64 characters, so the cut that follows keeps 11 of them.
    val base64Hash = Base64.encodeToString(hash, Base64.NO_PADDING or Base64.NO_WRAP)
    val s = base64Hash.substring(0, 11)

    Timber.tag("package_hash").d("pkg: %s -- hash: %s", packageName, s)

    s
} catch (cause: Throwable) {
    cause.printStackTrace()
    null
}
