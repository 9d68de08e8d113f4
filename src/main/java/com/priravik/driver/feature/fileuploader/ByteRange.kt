/*
 * Holds one chunk of a byte buffer and its place in the whole upload.
 */
package com.priravik.driver.feature.fileuploader

class ByteRange(
    private val buffer: ByteArray,
    private val start: Int,
    private val length: Int,
    private val total: Int
) {

    fun getBuffer(): ByteArray = buffer

    fun getStart(): Int = start

    fun getLength() = length

    /**
     * Start 0, length 100, total 500 gives "bytes 0-99/500".
     */
    fun toContentRange(): String {
        val end = start + length - 1
        return "bytes $start-$end/$total"
    }
}
