package serial.codec

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.modules.SerializersModule

/**
 * Writes values of a serialized form one after another.
 *
 * Primitive values are written with the `encode*` methods; [beginStructure] and [beginCollection]
 * return an encoder for the elements of a nested structure.
 */
public interface Encoder {
    public val module: SerializersModule

    /**
     * Begins the encoding of a nested structure and returns an encoder for its content.
     */
    public fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    /**
     * Begins the encoding of a collection of the given [size]; encodes it as a plain structure.
     */
    public fun beginCollection(descriptor: SerialDescriptor, size: Int): CompositeEncoder =
        beginStructure(descriptor)

    /**
     * Encodes a boolean value.
     */
    public fun encodeBoolean(value: Boolean)

    /**
     * Encodes a byte value.
     */
    public fun encodeByte(value: Byte)

    /**
     * Encodes a short value.
     */
    public fun encodeShort(value: Short)

    /**
     * Encodes a Unicode character.
     */
    public fun encodeChar(value: Char)

    /**
     * Encodes a float value.
     */
    public fun encodeFloat(value: Float)

    /**
     * Encodes a double value.
     */
    public fun encodeDouble(value: Double)

    /**
     * Encodes a marker of a null value.
     */
    public fun encodeNull()

    /**
     * Encodes an int value.
     */
    public fun encodeInt(value: Int)

    /**
     * Encodes a long value.
     */
    public fun encodeLong(value: Long)

    /**
     * Returns an [encoder][Encoder] for encoding the underlying value of an inline class described by [descriptor].
     */
    public fun encodeInline(descriptor: SerialDescriptor): Encoder

    /**
     * Encodes a string value.
     */
    public fun encodeString(value: String)

    /**
     * Encodes an enum value.
     * [enumDescriptor] is a descriptor of the enum being encoded.
     * [index] is the index of the enum value being encoded.
     */
    public fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    /**
     * Encodes [value] with the given [serializer].
     */
    public fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        // Each value goes to the serializer with this encoder. An override of this method sees
        // every value routed through it.
        serializer.serialize(this, value)
    }

    /**
     * Marks that a non-null value is being encoded.
     * Should only be called if [encodeNull] hasn't been called.
     */
    public fun encodeNotNullMark() {}

    /**
     * Encodes a value that may be `null`.
     * A serializer whose descriptor accepts null receives the value as it is; otherwise [encodeNull] is
     * invoked for `null`, or [encodeNotNullMark] followed by [encodeSerializableValue] for a non-null value.
     */
    public fun <T : Any> encodeNullableSerializableValue(serializer: SerializationStrategy<T>, value: T?) {
        // When this branch runs, the serializer receives the value even if it is null, and this
        // method writes no null marker and no not-null marker of its own.
        if (serializer.descriptor.isNullable) {
            // The cast only widens the type parameter so that a null value type-checks. It is
            // unchecked at runtime.
            @Suppress("UNCHECKED_CAST")
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
            return
        }
        if (value == null) {
            encodeNull()
        } else {
            // The mark is written before the value, so the matching decodeNotNullMark read can see
            // it before the value is decoded. For null, encodeNull is written instead.
            encodeNotNullMark()
            encodeSerializableValue(serializer, value)
        }
    }

}
