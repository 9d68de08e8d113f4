package network.dto.order

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder.Companion.UNKNOWN_NAME
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * An order's icons as the server lists them by name ("Star", "Arrow", "Auction"); a name the app
 * doesn't know is left out instead of failing the whole order list.
 */
object OrderIconListSerializer : KSerializer<List<OrderIconDto>> {

    private val names = ListSerializer(String.serializer())
    private val icons = ListSerializer(OrderIconDto.serializer())

    override val descriptor: SerialDescriptor = icons.descriptor

    override fun deserialize(decoder: Decoder): List<OrderIconDto> {
        val iconDescriptor = OrderIconDto.serializer().descriptor
        return decoder.decodeSerializableValue(names).mapNotNull { name ->
            iconDescriptor.getElementIndex(name).takeIf { it != UNKNOWN_NAME }?.let { OrderIconDto.entries[it] }
        }
    }

    override fun serialize(encoder: Encoder, value: List<OrderIconDto>) {
        encoder.encodeSerializableValue(icons, value)
    }
}
