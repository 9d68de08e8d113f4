package uuid

/** Hex digits for UUID2's text form. */
internal object HexCodec {
    private val DIGITS = "0123456789abcdef".toByteArray()

    /** Writes the low [byteCount] bytes of [value] as 2 * byteCount lower-case digits at [offset]. */
    fun writeHex(value: Long, dest: ByteArray, offset: Int, byteCount: Int) {
        var bits = value
        for (i in offset + 2 * byteCount - 1 downTo offset) {
            dest[i] = DIGITS[(bits and 0xF).toInt()]
            bits = bits ushr 4
        }
    }

    fun checkHyphenAt(text: String, index: Int) {
        require(text[index] == '-') { "Expected '-' at index $index, found '${text[index]}'." }
    }
}
