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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serialized as one flat object of eleven elements. Indices 0 to 7 come from
 * LoginCommonArgumentsDto, and 8 to 10 are added here.
 */
@Serializable
class LoginByPhoneArgumentsDto : LoginCommonArgumentsDto {
    // Kept in memory only; not part of the serialized form.
    private val commonArguments: LoginCommonArgumentsDto?
    private val phone : String
    private val shortCode : String?
    private val loginCode : String?
    
    companion object {
        
        // Indexed by element position. Slots 2 (Reason) and 6 (AbTestGroups, a list) hold prebuilt
        // serializers; every other slot is null.
        val serializers: Array<KSerializer<*>?> = arrayOf(null, null, LoginCommonArgumentsDto.Reason.serializer(), null, null, null, ArrayListSerializer(LoginCommonArgumentsDto.AbTest.AbTestSerializer), null, null, null, null)
        
        fun serializer(): KSerializer<LoginByPhoneArgumentsDto> {
            return Serializer
        }
        
        // The base writes indices 0 to 7 first, and the indices 8, 9 and 10 here must stay in step
        // with the descriptor order. ShortCode and LoginCode are handed to the encoder even when
        // null.
        fun writeSelf(self: LoginByPhoneArgumentsDto, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            LoginCommonArgumentsDto.writeSelf(self, output, serialDesc)
            output.encodeStringElement(serialDesc, 8, self.phone)
            val stringSerializer: KSerializer<String> = StringSerializer
            output.encodeNullableSerializableElement<String>(serialDesc, 9, stringSerializer, self.shortCode)
            output.encodeNullableSerializableElement<String>(serialDesc, 10, stringSerializer, self.loginCode)
        }
    }
    object Serializer : GeneratedSerializer<LoginByPhoneArgumentsDto> {
        /**
         * Every element is registered as required (false), including the nullable ShortCode and
         * LoginCode. Their keys must therefore appear even when the value is null.
         */
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.priravik.session.dto.LoginByPhoneArgumentsDto", this, 11)
        override fun typeParametersSerializers() : Array<KSerializer<*>> {
            return super.typeParametersSerializers()
        }
        init {
            this.descriptor.addElement("BaseId", false)
            this.descriptor.addElement("Server", false)
            this.descriptor.addElement("Reason", false)
            this.descriptor.addElement("Application", false)
            this.descriptor.addElement("Device", false)
            this.descriptor.addElement("Position", false)
            this.descriptor.addElement("AbTestGroups", false)
            this.descriptor.addElement("UserProfile", false)
            this.descriptor.addElement("PhoneNumber", false)
            this.descriptor.addElement("ShortCode", false)
            this.descriptor.addElement("LoginCode", false)
        }
        
        override fun childSerializers(): Array<KSerializer<*>> {
            val elementSerializers: Array<KSerializer<*>?> = LoginByPhoneArgumentsDto.serializers
            val baseIdSerializer: KSerializer<*> = IntSerializer.nullable
            val stringSerializer: KSerializer<String> = StringSerializer
            // The casts here and below are needed because the array is typed KSerializer<*>.
            val reasonSerializer: KSerializer<*> = (elementSerializers[2] as KSerializer<Any>).nullable
            val positionSerializer: KSerializer<*> = LoginCommonArgumentsDto.Position.PositionSerializer.nullable
            val abTestsSerializer: KSerializer<*> = (elementSerializers[6] as KSerializer<Any>).nullable
            val shortCodeSerializer: KSerializer<*> = stringSerializer.nullable
            val loginCodeSerializer: KSerializer<*> = stringSerializer.nullable
            return arrayOf(baseIdSerializer, stringSerializer, reasonSerializer, LoginCommonArgumentsDto.Application2.ApplicationSerializer, LoginCommonArgumentsDto.Device.DeviceSerializer, positionSerializer, abTestsSerializer, LoginCommonArgumentsDto.UserProfile.UserProfileSerializer, stringSerializer, shortCodeSerializer, loginCodeSerializer)
        }
        
        override fun deserialize(decoder: Decoder): LoginByPhoneArgumentsDto {
            var baseId: Int?
            var server: String?
            var reason: Reason?
            var application: Application2?
            var device: Device?
            var position: Position?
            var abTests: List<AbTest>?
            var userProfile: UserProfile?
            var phone: String?
            var shortCode: String?
            var loginCode: String?
            val seen: Int
            val input: CompositeDecoder = decoder.beginStructure(this.descriptor!!)
            val elementSerializers: Array<KSerializer<*>?> = LoginByPhoneArgumentsDto.serializers
            // Sequential decoding delivers all eleven elements in order, so seen is 2047, which is
            // 2^11 - 1 with bits 0 to 10 set.
            if (input.decodeSequentially()) {
                baseId = input.decodeNullableSerializableElement<Int>(this.descriptor!!, 0, IntSerializer, null as Int?)
                server = input.decodeStringElement(this.descriptor!!, 1)
                reason = input.decodeNullableSerializableElement<Reason>(this.descriptor!!, 2, elementSerializers[2] as KSerializer<Reason>, null as Reason?)
                application = input.decodeSerializableElement<Application2>(this.descriptor!!, 3, LoginCommonArgumentsDto.Application2.ApplicationSerializer, null as Application2?)
                device = input.decodeSerializableElement<Device>(this.descriptor!!, 4, LoginCommonArgumentsDto.Device.DeviceSerializer, null as Device?)
                position = input.decodeNullableSerializableElement<Position>(this.descriptor!!, 5, LoginCommonArgumentsDto.Position.PositionSerializer, null as Position?)
                abTests = input.decodeNullableSerializableElement<List<AbTest>>(this.descriptor!!, 6, elementSerializers[6] as KSerializer<List<AbTest>>, null as List<AbTest>?)
                userProfile = input.decodeSerializableElement<UserProfile>(this.descriptor!!, 7, LoginCommonArgumentsDto.UserProfile.UserProfileSerializer, null as UserProfile?)
                phone = input.decodeStringElement(this.descriptor!!, 8)
                shortCode = input.decodeNullableSerializableElement<String>(this.descriptor!!, 9, StringSerializer, null as String?)
                loginCode = input.decodeNullableSerializableElement<String>(this.descriptor!!, 10, StringSerializer, null as String?)
                seen = 2047
            } else {
                // Elements may arrive in any order, and each one sets bit (1 shl index). For
                // example, index 8 (PhoneNumber) sets 256.
                var reading = true
                var seenMask = 0
                baseId = null as Int?
                server = null as String?
                reason = null as Reason?
                application = null as Application2?
                device = null as Device?
                position = null as Position?
                abTests = null as List<AbTest>?
                userProfile = null as UserProfile?
                phone = null as String?
                shortCode = null as String?
                loginCode = null as String?
                while (reading) {
                    // -1 ends the loop; any index outside 0..10 throws UnknownFieldException.
                    val index = input.decodeElementIndex(this.descriptor!!)
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            // The earlier value is passed along so a merging format can use it;
                            // otherwise the last occurrence of a key wins.
                            baseId = input.decodeNullableSerializableElement<Int>(this.descriptor!!, 0, IntSerializer, baseId)
                            seenMask = seenMask or 1
                        }
                        1 -> {
                            server = input.decodeStringElement(this.descriptor!!, 1)
                            seenMask = seenMask or 2
                        }
                        2 -> {
                            reason = input.decodeNullableSerializableElement<Reason>(this.descriptor!!, 2, elementSerializers[2] as KSerializer<Reason>, reason)
                            seenMask = seenMask or 4
                        }
                        3 -> {
                            application = input.decodeSerializableElement<Application2>(this.descriptor!!, 3, LoginCommonArgumentsDto.Application2.ApplicationSerializer, application)
                            seenMask = seenMask or 8
                        }
                        4 -> {
                            device = input.decodeSerializableElement<Device>(this.descriptor!!, 4, LoginCommonArgumentsDto.Device.DeviceSerializer, device)
                            seenMask = seenMask or 16
                        }
                        5 -> {
                            position = input.decodeNullableSerializableElement<Position>(this.descriptor!!, 5, LoginCommonArgumentsDto.Position.PositionSerializer, position)
                            seenMask = seenMask or 32
                        }
                        6 -> {
                            abTests = input.decodeNullableSerializableElement<List<AbTest>>(this.descriptor!!, 6, elementSerializers[6] as KSerializer<List<AbTest>>, abTests)
                            seenMask = seenMask or 64
                        }
                        7 -> {
                            userProfile = input.decodeSerializableElement<UserProfile>(this.descriptor!!, 7, LoginCommonArgumentsDto.UserProfile.UserProfileSerializer, userProfile)
                            seenMask = seenMask or 128
                        }
                        8 -> {
                            phone = input.decodeStringElement(this.descriptor!!, 8)
                            seenMask = seenMask or 256
                        }
                        9 -> {
                            shortCode = input.decodeNullableSerializableElement<String>(this.descriptor!!, 9, StringSerializer, shortCode)
                            seenMask = seenMask or 512
                        }
                        10 -> {
                            loginCode = input.decodeNullableSerializableElement<String>(this.descriptor!!, 10, StringSerializer, loginCode)
                            seenMask = seenMask or 1024
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                seen = seenMask
            }
            input.endStructure(this.descriptor!!)
            return LoginByPhoneArgumentsDto(seen, baseId, server, reason, application, device, position, abTests, userProfile, phone, shortCode, loginCode, null)
        }
        
        override fun serialize(encoder: Encoder, value: LoginByPhoneArgumentsDto) {
            
            val output: CompositeEncoder = encoder.beginStructure(this.descriptor!!)
            LoginByPhoneArgumentsDto.writeSelf(value, output, this.descriptor!!)
            output.endStructure(this.descriptor!!)
        }
    }
    
    // Used by the deserializer; seen holds one bit per decoded element.
    constructor(seen: Int, baseId: Int?, server: String?, reason: Reason?, application: Application2?, device: Device?, position: Position?, abTests: List<AbTest>?, userProfile: UserProfile?, phone: String?, shortCode: String?, loginCode: String?, serializationConstructorMarker: SerializationConstructorMarker?) : super(
        seen,
        baseId,
        server,
        reason,
        application,
        device,
        position,
        abTests,
        userProfile,
        serializationConstructorMarker
    ) {
        // All eleven bits must be set. A missing element throws MissingFieldException naming what
        // is absent; for example, without ShortCode, seen is 2047 - 512 = 1535.
        if (2047 != (seen and 2047)) {
            throwMissingFieldException(seen, 2047, LoginByPhoneArgumentsDto.Serializer.descriptor!!)
        }
        // A decoded instance never has commonArguments, because the base fields were set by the
        // super call instead. As a result, equals and hashCode always see null here for decoded
        // instances.
        this.commonArguments = null as LoginCommonArgumentsDto?
        this.phone = phone!!
        this.shortCode = shortCode
        this.loginCode = loginCode
    }
    
    /**
     * commonArguments must be non-null despite its type; the !! throws NullPointerException before
     * any field is stored. Its eight base values are copied into the superclass, and the object
     * itself is kept for equals, hashCode and toString.
     */
    constructor(commonArguments: LoginCommonArgumentsDto?, phone: String, shortCode: String?, loginCode: String?) : super(commonArguments!!.baseId, commonArguments.server, commonArguments.reason, commonArguments.application, commonArguments.device, commonArguments.position, commonArguments.abTests, commonArguments.userProfile) {
        this.commonArguments = commonArguments
        this.phone = phone
        this.shortCode = shortCode
        this.loginCode = loginCode
    }
    
    /**
     * Only commonArguments and the three phone fields are printed. Base fields appear only through
     * the toString of commonArguments.
     */
    override fun toString(): String {
        return "LoginByPhoneArgumentsDto(commonArguments=" + this.commonArguments + ", phone=" + this.phone + ", shortCode=" + this.shortCode + ", loginCode=" + this.loginCode + ")"
    }

    override fun hashCode(): Int {
        // Computes ((c * 31 + p) * 31 + s) * 31 + l, using 0 for each null. For example, c = 0, p
        // = 1 and s, l null give ((0 + 1) * 31 + 0) * 31 + 0 = 961.
        var result = (this.commonArguments?.hashCode() ?: 0) * 31 + this.phone.hashCode()
        result = (result * 31 + (this.shortCode?.hashCode() ?: 0)) * 31
        return result + (this.loginCode?.hashCode() ?: 0)
    }

    /**
     * Base fields are not compared directly. Two decoded instances, both with commonArguments
     * null, are equal whenever phone, shortCode and loginCode match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is LoginByPhoneArgumentsDto) {
            return false
        } else if (this.commonArguments != other.commonArguments) {
            return false
        } else {
            return this.phone == other.phone && this.shortCode == other.shortCode && this.loginCode == other.loginCode
        }
    }
}
