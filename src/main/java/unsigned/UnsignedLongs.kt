package unsigned

/** A long's 64 bits read as an unsigned value. */
object UnsignedLongs {
    /** The same bits; compare them with java.lang.Long.compareUnsigned. */
    fun valueOf(bits: Long): Long = bits
}
