/*
 * Holds a 128-bit value as two signed longs and converts it to and from the 36-character
 * hyphenated hex form. parse reads five hex groups and packs them into the high and low halves. It
 * then routes through fromLongs, which returns the shared NIL instance when both halves are zero.
 * toString writes the groups back from last to first into a byte buffer, with hyphens at positions
 * 8, 13, 18 and 23. Equality and hashing use both halves, and the private comparator orders by the
 * high half, then by the low half.
 */
package uuid

import unsigned.UnsignedLongs
import java.io.Serializable
import java.util.Comparator

/*
 * A 128-bit UUID stored as two longs.
 */
class UUID2(
    private val mostSignificantBits: Long,
    private val leastSignificantBits: Long
) : Serializable {

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UUID2) return false
        return mostSignificantBits == other.mostSignificantBits &&
        leastSignificantBits == other.leastSignificantBits
    }

    override fun hashCode(): Int {
        // XORs the two halves, then XORs the upper and lower 32 bits of that result, so every bit
        // of both longs affects the Int.
        val y = mostSignificantBits xor leastSignificantBits
        return (y shr 32).toInt() xor y.toInt()
    }

    override fun toString(): String {
        // The buffer holds 36 bytes: 32 hex digits plus four hyphens. HexCodec fills each group at
        // its own offset.
        val chars = ByteArray(36)

        // last group: low 6 bytes of the low order bits
        HexCodec.writeHex(leastSignificantBits, chars, 24, 6)
        chars[23] = '-'.code.toByte()

        // fourth group: high 2 bytes of the low order bits
        HexCodec.writeHex(leastSignificantBits ushr 48, chars, 19, 2)
        chars[18] = '-'.code.toByte()

        // third group: low 2 bytes of the high order bits
        HexCodec.writeHex(mostSignificantBits, chars, 14, 2)
        chars[13] = '-'.code.toByte()

        // second group: next 2 bytes of the high order bits
        HexCodec.writeHex(mostSignificantBits ushr 16, chars, 9, 2)
        chars[8] = '-'.code.toByte()

        // first group: high 4 bytes of the high order bits
        HexCodec.writeHex(mostSignificantBits ushr 32, chars, 0, 4)
        return chars.decodeToString()
    }

    companion object {

        private val NIL = UUID2(0L, 0L)
        private val COMPARATOR = Comparator<UUID2> {
            u1, u2 -> compareBits(u1, u2)
        }

        private fun compareBits(u1: UUID2, u2: UUID2): Int {
            // The high halves decide the order. The low halves are compared only when the high
            // halves are equal.
            if (u1.mostSignificantBits !=  u2.mostSignificantBits)
                return java.lang.Long.compareUnsigned(
                    UnsignedLongs.valueOf(u1.mostSignificantBits), UnsignedLongs.valueOf(u2.mostSignificantBits))
            return java.lang.Long.compareUnsigned(
                UnsignedLongs.valueOf(u1.leastSignificantBits), UnsignedLongs.valueOf(u2.leastSignificantBits))
        }

        fun fromLongs(
            mostSignificantBits: Long,
            leastSignificantBits: Long
        ): UUID2 {
            if(mostSignificantBits == 0L && leastSignificantBits == 0L) {
                return nil()
            }
            return UUID2(mostSignificantBits, leastSignificantBits)
        }

        fun nil(): UUID2 {
            return NIL
        }

        @OptIn(ExperimentalStdlibApi::class)
        fun parse(
            uuidString: String
        ): UUID2 {
            require(uuidString.length == 36) {
                "Expected a 36-char string in the standard uuid format."
            }
            val x = uuidString.substring(0,8).hexToLong()
            HexCodec.checkHyphenAt(uuidString, 8)
            val y = uuidString.substring(9,13).hexToLong()
            HexCodec.checkHyphenAt(uuidString, 13)
            val z = uuidString.substring(14,18).hexToLong()
            HexCodec.checkHyphenAt(uuidString, 18)
            val u = uuidString.substring(19,23).hexToLong()
            HexCodec.checkHyphenAt(uuidString, 23)
            val v = uuidString.substring(24,36).hexToLong()
            // For example, the groups 12345678, 9abc and def0 pack to 0x123456789abcdef0 as the
            // high half. u and v form the low half in the same way.
            val l1 = 0L or (x shl 32) or (y shl 16) or z
            val l2 = (u shl 48) or v
            return fromLongs(l1,l2)
        }
    }
}
