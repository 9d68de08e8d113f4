package Lk

import java.lang.reflect.Type
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

/** Minified names of kotlinx.serialization's types. */
typealias a_2<T> = kotlinx.serialization.DeserializationStrategy<T>

typealias k_2<T> = kotlinx.serialization.SerializationStrategy<T>

typealias b_2<T> = KSerializer<T>

typealias i_2 = kotlinx.serialization.Serializable

/** Minified name of kotlinx.serialization's SerializersKt. */
object l_2 {
    /** serializer(type): the serializer for a Java reflection type. */
    @JvmStatic
    fun b(type: Type): KSerializer<Any> = serializer(type)
}
