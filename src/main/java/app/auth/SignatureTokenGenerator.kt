/*
 * Produces request signatures in two ways. sign passes a query to DriverHelper's native routine.
 * nextSignaturePair pairs a UTC stamp's string with a 7-digit hex token mixed from that same stamp
 * and a CRC32 of the app's signing certificates. The CRC32 is computed once under a lock and kept
 * in the companion, so every instance in the process shares it.
 */
package app.auth

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import com.priravik.driver.data.DriverHelper
import app.location6.LocationParams
import app.location6.RequestTime
import app.util2.StringUtils
import network.ShowTypeController
import timber.log.Timber
import java.util.zip.CRC32

/**
 * Генератор crc-token'а
 **/
class SignatureTokenGenerator(private val context: Context) : ShowTypeController {

    /**
     * Вычислить и закэшировать CRC32 подписей пакета
     */
    private fun computeSignatureHash(): Long {
        // The cache is checked again inside the lock, so only the first caller computes the value
        // and later callers return the cached one.
        synchronized(lock) {
            cachedSignature?.let { return it };
            try {
                @SuppressLint("PackageManagerGetSignatures")
                val packageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                )
                cachedSignature = when {
                    packageInfo == null -> 0x01234567_89ABCDEF
                    packageInfo.signatures.isNullOrEmpty() -> 0x0FEDCBA9_87654321
                    else -> {
                        val crc32 = CRC32()
                        // CRC32 is updated with each signature's bytes in order, which gives one
                        // checksum over all of them.
                        for (i in 0 until (packageInfo.signatures?.size ?: 0)) {
                            val sig = packageInfo.signatures[i].toByteArray()
                            crc32.update(sig)
                        }
                        crc32.value
                    }
                }
            } catch (e: Throwable) {
                cachedSignature = 0x01234567_89ABCDEF
            }
        }
        // Every branch above assigns the cache, so it is non-null here.
        return cachedSignature!!
    }

    /**
     * Кодирование подписи из времени запроса и хэша подписей пакета
     *
     * stamp = (time & 0x7ff) ^ hash ^ ((time & 0x7ff) << 12) ^ ((time & 0x7ff) << 24)
     */
    private fun encodeSignatureToken(time: RequestTime): String {
        // Worked example: time & 0x7ff = 0x234 and hash 0x5 give 0x231. The loop then runs for i =
        // 12 and i = 24, adding 0x234000 and 0x234000000 to give 0x234234231.
        var stamp = ((time.time and 0x7ff) xor (cachedSignature ?: computeSignatureHash()))
        var i = 12
        while (i < 32) {
            stamp = stamp xor ((time.time and 0x7ff) shl i)
            i += 12
        }
        // The example's "234234231" has nine digits, so only its last seven, "4234231", are kept.
        // Strings shorter than seven are left-padded with zeros.
        val hexString = stamp.toString(16).let {
            /**
             * Всегда hex-строка длины 7
             */
            it.length.takeIf { len -> len > 7 }?.let { len ->
                it.substring(len - 7, len)
            } ?: it.takeIf { it.length < 7 }?.let {
                StringUtils.repeat("0", 7 - it.length) + it
            } ?: it
        }.let { Uri.encode(it) }
        return hexString
    }

    override fun nextSignaturePair(): Pair<String, String> {
        val time = LocationParams.currentUtcStamp()
        return Pair(time.str, encodeSignatureToken(time))
    }

    override fun sign(query: String): String {
        val str: String

        try {
            str = DriverHelper.getSignature(context, query)
        } catch (e: UnsatisfiedLinkError) {
            Timber.d(e)
            // If the native library cannot be linked, an empty signature is returned, and
            // RefreshTokenAuthenticator still sets sig to it.
            return ""
        }

        return str
    }

    companion object {
        @Volatile
        private var cachedSignature: Long? = null;

        private val lock = Any();
    }
}
