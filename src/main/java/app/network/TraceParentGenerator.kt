/*
 * Builds traceparent strings in the W3C trace context layout: version 00, a 32-character hex trace
 * id, a 16-character hex parent id, and flags 00.
 */
package app.network

import kotlin.random.Random

class TraceParentGenerator : GetTraceParent {

    override suspend fun getTraceParent(): String {
        return "00" + "-" + randomHex(32) + "-" + randomHex(16) + "-00"
    }

    companion object {

        private const val ID_LIST = "abcdef0123456789"

    }

    private val random = Random(System.currentTimeMillis())

    private fun randomHex(length: Int): String {
        val b = StringBuilder(length)
        for (i in 0 until length) {
            b.append(ID_LIST[random.nextInt(ID_LIST.length)])
        }
        return b.toString()
    }
}
