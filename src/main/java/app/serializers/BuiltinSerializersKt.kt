/*
 * Returns a KSerializer for each requested kind. Receiver-typed extension functions never read
 * their receiver and return one fixed object picked by the receiver's type alone. The plain
 * functions return fixed objects for primitive, string and unsigned kinds. Generic ones, such as
 * list, set, map, map entry, triple and class, build a new instance on every call around the
 * element, key or value serializers passed in. All results are typed KSerializer<*>, so callers
 * must cast to the serializer type they need.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import Pk.A0_2
import Pk.D_2
import Pk.E0_2
import Pk.E_2
import Pk.F0_2
import Pk.G0_2
import Pk.J
import Pk.K_2
import Pk.L0_2
import Pk.O0_2
import Pk.P0_2
import Pk.R0_2
import Pk.S0_2
import Pk.U
import Pk.U0
import Pk.V0_2
import Pk.V_2
import Pk.X0_2
import Pk.X_2
import Pk.Y0_2
import Pk.Z0_2
import Pk.a1_2
import Pk.e0_2
import Pk.f0_2
import Pk.f_2
import Pk.h_2
import Pk.i_2
import Pk.k0_2
import Pk.l_2
import Pk.o_2
import Pk.p_2
import Pk.t_2
import Pk.u_2
import Pk.v_2
import Vi.A_2
import Vi.C_2
import Vi.H_2
import ij.O_2
import ij.Q_2
import ij.d_2
import ij.e_2
import ij.g_2
import ij.k_2
import ij.r_2
import kotlin.reflect.KClass

public fun d_2.typeParameterSerializer(): KSerializer<*> = i_2

public fun e_2.nullableSerializer(): KSerializer<*> 
    = l_2

public fun g_2.classDescriptorSerializer(): KSerializer<*> 
    = p_2

public fun k_2.sealedSerializer(): KSerializer<*> 
    = u_2

public fun ij.l_2.enumSerializer(): KSerializer<*> 
    = E_2

public fun r_2.objectSerializer(): KSerializer<*> 
    = K_2

public fun ij.u_2.contextualSerializer(): KSerializer<*> 
    = V_2

public fun O_2.booleanSerializer(): KSerializer<*> 
    = F0_2

public fun Q_2.byteSerializer(): KSerializer<*> 
    = G0_2

/**
 * Declared on Unit, so it is called as Unit.unitSerializer(); uUnitSerializer below returns a
 * different object, X0_2.
 */
public fun Unit.unitSerializer(): KSerializer<*> 
    = Z0_2

public fun kotlin.time.a_2.a_3.durationSerializer(): KSerializer<*> 
    = v_2

/**
 * Builds a new A0_2 on each call from the KClass and the element serializer; no bound ties T to E.
 */
public fun <T : Any, E : Any> classSerializer(kClass: KClass<T>, elementSerializer: KSerializer<E>): KSerializer<*> 
    = A0_2(kClass, elementSerializer)

public fun charSerializer(): KSerializer<*> 
    = h_2

/**
 * Written as Pk.k_2 because ij.k_2 is imported under the same simple name.
 */
public fun shortSerializer(): KSerializer<*> 
    = Pk.k_2

public fun intSerializer(): KSerializer<*> 
    = o_2

public fun longSerializer(): KSerializer<*> 
    = t_2

public fun floatSerializer(): KSerializer<*> 
    = D_2

public fun doubleSerializer(): KSerializer<*> 
    = J

public fun <E : Any> listSerializer(elementSerializer: KSerializer<E>): KSerializer<*> 
    = f_2(elementSerializer)

public fun stringSerializer(): KSerializer<*> 
    = U

/**
 * Order is key serializer then value serializer; swapping them still compiles, since both
 * parameters share the same Any bound.
 */
public fun <K : Any, V : Any> mapEntrySerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<*> 
    = X_2(keySerializer, valueSerializer)

/**
 * Pk.O_2 and Pk.Q_2 are fully qualified because ij.O_2 and ij.Q_2 hold those simple names through
 * imports.
 */
public fun <K : Any, V : Any> hashMapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<*> 
    = Pk.O_2(keySerializer, valueSerializer)

public fun nothingSerializer(): KSerializer<*> 
    = e0_2

public fun <K : Any, V : Any> linkedHashMapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<*> 
    = k0_2(keySerializer, valueSerializer)

public fun <E : Any> hashSetSerializer(elementSerializer: KSerializer<E>): KSerializer<*> 
    = Pk.Q_2(elementSerializer)

public fun uByteSerializer(): KSerializer<*> 
    = E0_2

public fun <A : Any, B : Any, C : Any> tripleSerializer(
    aSerializer: KSerializer<A>, bSerializer: KSerializer<B>, cSerializer: KSerializer<C>
): KSerializer<*>  
    = L0_2(aSerializer, bSerializer, cSerializer)

public fun uIntSerializer(): KSerializer<*> 
    = O0_2

public fun uLongSerializer(): KSerializer<*> 
    = R0_2

public fun uShortSerializer(): KSerializer<*> 
    = U0

public fun uUnitSerializer(): KSerializer<*> 
    = X0_2

// Wraps the serializer in f0_2 unless its descriptor's isNullable already holds.
public fun <T : Any> KSerializer<T>.nullableOrSelf(): KSerializer<*> =
    if(!this.descriptor.isNullable) f0_2(this) else this

/**
 * Ak.b_2.a_2 is written in full because it is not imported, while the four receivers below use the
 * a_2 nested in imported Vi types.
 */
public fun Ak.b_2.a_2.uuidSerializer(): KSerializer<*> = a1_2
public fun A_2.a_2.urlSerializer(): KSerializer<*> = P0_2
public fun C_2.a_2.dateSerializer(): KSerializer<*> = S0_2
public fun Vi.E_2.a_2.instantSerializer(): KSerializer<*> = V0_2
public fun H_2.a_2.localDateSerializer(): KSerializer<*> = Y0_2
