package session.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.StringSerializer

/**
 * LoginByCallsignResponse adds no serialized elements of its own. Its six elements belong to
 * LoginResponse, and both reading and writing go through the base type.
 */
@Serializable
class LoginByCallsignResponse : LoginResponse {
    companion object {
        
        /**
         * Indexed by element position. Only slot 3 (Problems, a list of SystemProblem) holds a
         * prebuilt serializer; the other slots are null because childSerializers picks those
         * serializers directly.
         */
        val fieldSerializers: Array<KSerializer<*>?> = arrayOf(null, null, null, ArrayListSerializer(SystemProblem.Serializer), null, null)
        
        fun serializer(): KSerializer<LoginByCallsignResponse> {
            return Serializer
        }
        
        /**
         * Writes nothing beyond what LoginResponse.writeSelf writes, so the element order there
         * must match the descriptor below.
         */
        fun writeSelf(self: LoginByCallsignResponse, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            LoginResponse.writeSelf(self, output, serialDesc)
        }
    }
    object Serializer : GeneratedSerializer<LoginByCallsignResponse> {
        /**
         * Six elements, each registered as optional (true), so a payload may omit any of them.
         */
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.priravik.session.dto.LoginByCallsignResponse", this, 6)
        override fun typeParametersSerializers() : Array<KSerializer<*>> {
            return super.typeParametersSerializers()
        }
        /**
         * Registration order fixes the element indices 0 to 5 that decoding and the seen bitmask
         * rely on.
         */
        init {
            this.descriptor.addElement("Success", true)
            this.descriptor.addElement("Message", true)
            this.descriptor.addElement("HostRedirect", true)
            this.descriptor.addElement("Problems", true)
            this.descriptor.addElement("SessionData", true)
            this.descriptor.addElement("ABTests", true)
        }
        
        override fun childSerializers(): Array<KSerializer<*>> {
            val elementSerializers: Array<KSerializer<*>?> = LoginByCallsignResponse.fieldSerializers
            val stringSerializer: KSerializer<String> = StringSerializer
            val hostRedirectSerializer: KSerializer<*> = LoginHostRedirectDto.Serializer.nullable
            // The cast is needed because the array is typed KSerializer<*>; slot 3 holds the
            // ArrayListSerializer.
            val problemsSerializer: KSerializer<*> = (elementSerializers[3] as KSerializer<Any>).nullable
            val sessionDataSerializer: KSerializer<*> = SessionDataDto.Serializer.nullable
            val abTestsSerializer: KSerializer<*> = stringSerializer.nullable
            return arrayOf(BooleanSerializer, stringSerializer, hostRedirectSerializer, problemsSerializer, sessionDataSerializer, abTestsSerializer)
        }
        
        override fun deserialize(decoder: Decoder): LoginByCallsignResponse {
            var success : Boolean
            val seen : Int
            var message : String?
            var hostRedirect : LoginHostRedirectDto?
            var systemProblems : List<SystemProblem>?
            var sessionData : SessionDataDto?
            var abTests : String?
            val input: CompositeDecoder = decoder.beginStructure(this.descriptor!!)
            val elementSerializers: Array<KSerializer<*>?> = LoginByCallsignResponse.fieldSerializers
            // With sequential decoding every element arrives in index order, so all six bits are
            // set: 63 is 0b111111.
            if (input.decodeSequentially()) {
                success = input.decodeBooleanElement(this.descriptor!!, 0)
                message = input.decodeStringElement(this.descriptor!!, 1)
                hostRedirect = input.decodeNullableSerializableElement(this.descriptor!!, 2, LoginHostRedirectDto.Serializer, null as LoginHostRedirectDto?)
                systemProblems = input.decodeNullableSerializableElement(this.descriptor!!, 3, elementSerializers[3] as KSerializer<List<SystemProblem>>, null as List<SystemProblem>?)
                sessionData = input.decodeNullableSerializableElement(this.descriptor!!, 4, SessionDataDto.Serializer, null as SessionDataDto?)
                abTests = input.decodeNullableSerializableElement(this.descriptor!!, 5, StringSerializer, null as String?)
                seen = 63
            } else {
                // Otherwise elements may arrive in any order or be absent, and seenMask records
                // which ones were read. For example, Success and Problems alone give 1 or 8 = 9.
                var reading = true
                var seenMask = 0
                success = false
                message = null as String?
                hostRedirect = null as LoginHostRedirectDto?
                systemProblems = null as List<SystemProblem>?
                sessionData = null as SessionDataDto?
                abTests = null as String?
                while (reading) {
                    // Returns -1 once the structure has no more elements; an index outside 0..5
                    // throws UnknownFieldException.
                    val index = input.decodeElementIndex(this.descriptor!!)
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            success = input.decodeBooleanElement(this.descriptor!!, 0)
                            seenMask = seenMask or 1
                        }
                        1 -> {
                            message = input.decodeStringElement(this.descriptor!!, 1)
                            seenMask = seenMask or 2
                        }
                        2 -> {
                            // The current value is passed as the previous value, so a format that
                            // merges repeated elements can use it. Otherwise a later occurrence
                            // simply replaces the earlier one.
                            hostRedirect = input.decodeNullableSerializableElement(this.descriptor!!, 2, LoginHostRedirectDto.Serializer, hostRedirect as LoginHostRedirectDto?)
                            seenMask = seenMask or 4
                        }
                        3 -> {
                            systemProblems = input.decodeNullableSerializableElement(this.descriptor!!, 3, elementSerializers[3] as KSerializer<List<SystemProblem>>, systemProblems as List<SystemProblem>?)
                            seenMask = seenMask or 8
                        }
                        4 -> {
                            sessionData = input.decodeNullableSerializableElement(this.descriptor!!, 4, SessionDataDto.Serializer, sessionData as SessionDataDto?)
                            seenMask = seenMask or 16
                        }
                        5 -> {
                            abTests = input.decodeNullableSerializableElement(this.descriptor!!, 5, StringSerializer, abTests as String?)
                            seenMask = seenMask or 32
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                seen = seenMask
            }
            input.endStructure(this.descriptor!!)
            // seen is handed to LoginResponse unchecked; this class raises no missing-field error
            // of its own.
            return LoginByCallsignResponse(seen, success, message, hostRedirect, systemProblems, sessionData, abTests, null)
        }
        
        override fun serialize(encoder: Encoder, value: LoginByCallsignResponse) {
            
            val output: CompositeEncoder = encoder.beginStructure(this.descriptor!!)
            LoginByCallsignResponse.writeSelf(value, output, this.descriptor!!)
            output.endStructure(this.descriptor!!)
        }
    }

    // Used by the deserializer; seen holds one bit per decoded element.
    constructor(seen: Int, success: Boolean, message: String?, hostRedirect: LoginHostRedirectDto?, systemProblems: List<SystemProblem>?, sessionData: SessionDataDto?, abTests: String?, serializationConstructorMarker: SerializationConstructorMarker?) : super(
        seen,
        success,
        message,
        hostRedirect,
        systemProblems,
        sessionData,
        abTests,
        serializationConstructorMarker
    )
}
