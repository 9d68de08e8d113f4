package session.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Holds a single element, Host, which every payload must contain.
 */
@Serializable
class LoginHostRedirectDto {
    val host : String
    
    companion object {
        
        fun serializer(): KSerializer<LoginHostRedirectDto> {
            return Serializer
        }
        
        fun writeSelf(self: LoginHostRedirectDto, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.host)
        }
    }
    object Serializer : GeneratedSerializer<LoginHostRedirectDto> {
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.priravik.session.dto.LoginHostRedirectDto", this, 1)
        override fun typeParametersSerializers() : Array<KSerializer<*>> {
            return super.typeParametersSerializers()
        }
        init {
            // Host is registered as required (false), so a payload without it fails to decode.
            this.descriptor.addElement("Host", false)
        }
        
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(StringSerializer)
        }
        
        override fun deserialize(decoder: Decoder): LoginHostRedirectDto {
            var host : String?
            val seen : Int
            val input: CompositeDecoder = decoder.beginStructure(this.descriptor!!)
            if (input.decodeSequentially()) {
                host = input.decodeStringElement(this.descriptor!!, 0)
                seen = 1
            } else {
                var reading = true
                var seenMask = 0
                host = null as String?
                while (reading) {
                    // -1 ends the loop; any index other than 0 throws UnknownFieldException.
                    val index = input.decodeElementIndex(this.descriptor!!)
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            host = input.decodeStringElement(this.descriptor!!, 0)
                            // With one element the mask is assigned rather than OR-ed. A repeated
                            // Host just overwrites the value and leaves the mask at 1.
                            seenMask = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                seen = seenMask
            }
            input.endStructure(this.descriptor!!)
            return LoginHostRedirectDto(seen, host, null)
        }
        
        override fun serialize(encoder: Encoder, value: LoginHostRedirectDto) {
            
            val output: CompositeEncoder = encoder.beginStructure(this.descriptor!!)
            LoginHostRedirectDto.writeSelf(value, output, this.descriptor!!)
            output.endStructure(this.descriptor!!)
        }
    }
    
    // Used by the deserializer; seen holds one bit per decoded element.
    constructor(seen: Int, host: String?, serializationConstructorMarker: SerializationConstructorMarker?) : super() {
        // Bit 0 clear means Host never appeared, and throwMissingFieldException throws
        // MissingFieldException naming it.
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, LoginHostRedirectDto.Serializer.descriptor!!)
        }
        // Once bit 0 is set, host came from decodeStringElement, which returns a non-null String,
        // so this !! does not throw.
        this.host = host!!
    }
    
    override fun toString(): String {
        return "LoginHostRedirectDto(host=" + this.host + ")"
    }

    /**
     * Equality and hash depend only on host, so two instances with the same host are
     * interchangeable as map keys or set members.
     */
    override fun hashCode(): Int {
        return this.host.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is LoginHostRedirectDto) {
            return false
        } else {
            return this.host == other.host
        }
    }
}
