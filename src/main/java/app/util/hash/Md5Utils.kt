/*
 * Computes MD5 digests as lowercase hex strings, either of a UTF-8 string or of a file's contents
 * read in 8192-byte chunks.
 */
package app.util.hash

import java.io.File
import java.io.InputStream
import java.security.MessageDigest

fun File.md5OfFile(): String =
    if (exists()) {
        inputStream().use { md5OfStream(it) }
    } else {
        ""
    }

fun md5Hex(str: String): String {
    val digest = MessageDigest.getInstance("MD5")
    val bytes = digest.digest(str.toByteArray(Charsets.UTF_8))
    return bytes.joinToString("") { "%02x".format(it) }
}

private fun md5OfStream(stream: InputStream): String {
    val digest = MessageDigest.getInstance("MD5")
    val buffer = ByteArray(8192)
    var count: Int
    while (stream.read(buffer).also { count = it } > 0) {
        digest.update(buffer, 0, count)
    }
    val hash = digest.digest()
    // Each byte formats as two lowercase hex digits, negative bytes included, so the 16-byte
    // digest fills exactly the 32 characters reserved here.
    return buildString(hash.size * 2) {
        for (b in hash) {
            append(String.format("%02x", b))
        }
    }
}

/** The file hash under the name that the offline maps' check calls. */
object Md5Utils {
    fun md5OfFile(file: File): String = file.md5OfFile()
}
