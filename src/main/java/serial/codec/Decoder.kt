package serial.codec

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Reads values of a serialized form one after another.
 *
 * Primitive values are read with the `decode*` methods; [beginStructure] returns a decoder
 * for the elements of a nested structure.
 */
public interface Decoder {
    /**
     * Begins decoding of a nested structure and returns a decoder for its content.
     */
    public fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder

    /**
     * Decodes a boolean value.
     */
    public fun decodeBoolean(): Boolean

    /**
     * Decodes a single byte value.
     */
    public fun decodeByte(): Byte

    /**
     * Decodes a short number.
     */
    public fun decodeShort(): Short

    /**
     * Decodes a Unicode character.
     */
    public fun decodeChar(): Char

    /**
     * Decodes a single float number.
     */
    public fun decodeFloat(): Float

    /**
     * Decodes a double number.
     */
    public fun decodeDouble(): Double

    /**
     * Returns a [Decoder] for decoding the underlying value of an inline class described by [descriptor].
     */
    public fun decodeInline(descriptor: SerialDescriptor): Decoder

    /**
     * Decodes an integer number.
     */
    public fun decodeInt(): Int

    /**
     * Decodes a long number.
     */
    public fun decodeLong(): Long

    /**
     * Decodes a null value.
     */
    public fun decodeNull(): Nothing?

    /**
     * Decodes a value with the given [deserializer].
     */
    public fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        deserializer.deserialize(this)

    /**
     * Decodes a string value.
     */
    public fun decodeString(): String

    /**
     * Decodes an enum value described by [enumDescriptor] and returns it as an index.
     */
    public fun decodeEnum(enumDescriptor: SerialDescriptor): Int

    /**
     * Returns whether a non-null value follows.
     */
    public fun decodeNotNullMark(): Boolean
}
