/*
 * Decodes a JSON array of enum values leniently. Elements the element serializer rejects are
 * skipped. A non-JSON decoder or a non-array input yields an empty list. Encoding and the
 * descriptor come from the plain list serializer.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray

public abstract class EnumListSerializer<T : Enum<T>>(
    private val elementSerializer: KSerializer<T>
) : KSerializer<List<T>> {

    private val listSerializer = ListSerializer(elementSerializer)

    public override val descriptor: SerialDescriptor = listSerializer.descriptor

    override fun deserialize(decoder: Decoder): List<T> {
        val jsonDecoder = decoder as? JsonDecoder ?: return emptyList()
        val jsonArray = try {
            jsonDecoder.decodeJsonElement().jsonArray
        } catch (e: Exception) {
            return emptyList()
        }

        // For example, ["A", "X", "B"] where X matches no constant decodes to [A, B].
        return jsonArray.mapNotNull { element ->
            try {
                jsonDecoder.json.decodeFromJsonElement(elementSerializer, element)
            } catch (e: SerializationException) {
                null
            }
        }
    }

    override fun serialize(encoder: Encoder, value: List<T>) {
        listSerializer.serialize(encoder, value)
    }
}
