package app.serializers

import Lk.b_2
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

/**
 * The receiver is never read; it only picks which fixed serializer instance is returned.
 */
public fun d_2.typeParameterSerializer(): b_2<*> = i_2

public fun e_2.nullableSerializer(): b_2<*> 
    = l_2

public fun g_2.classDescriptorSerializer(): b_2<*> 
    = p_2

public fun k_2.sealedSerializer(): b_2<*> 
    = u_2

/**
 * Qualified to keep ij.l_2 apart from the imported Pk.l_2.
 */
public fun ij.l_2.enumSerializer(): b_2<*> 
    = E_2

public fun r_2.objectSerializer(): b_2<*> 
    = K_2

public fun ij.u_2.contextualSerializer(): b_2<*> 
    = V_2

public fun O_2.booleanSerializer(): b_2<*> 
    = F0_2

public fun Q_2.byteSerializer(): b_2<*> 
    = G0_2

public fun Unit.unitSerializer(): b_2<*> 
    = Z0_2

public fun kotlin.time.a_2.a_3.durationSerializer(): b_2<*> 
    = v_2

/**
 * A new A0_2 is built on each call; the argument-free functions return shared objects.
 */
public fun <T : Any, E : Any> classSerializer(kClass: KClass<T>, elementSerializer: b_2<E>): b_2<*> 
    = A0_2(kClass, elementSerializer)

public fun charSerializer(): b_2<*> 
    = h_2

/**
 * Qualified because ij.k_2 is imported under the same simple name; Pk.O_2 and Pk.Q_2 below clash
 * the same way.
 */
public fun shortSerializer(): b_2<*> 
    = Pk.k_2

public fun intSerializer(): b_2<*> 
    = o_2

public fun longSerializer(): b_2<*> 
    = t_2

public fun floatSerializer(): b_2<*> 
    = D_2

public fun doubleSerializer(): b_2<*> 
    = J

public fun <E : Any> listSerializer(elementSerializer: b_2<E>): b_2<*> 
    = f_2(elementSerializer)

public fun stringSerializer(): b_2<*> 
    = U

/**
 * Key serializer comes first, then value; swapping them swaps the pair's roles.
 */
public fun <K : Any, V : Any> mapEntrySerializer(keySerializer: b_2<K>, valueSerializer: b_2<V>): b_2<*> 
    = X_2(keySerializer, valueSerializer)

public fun <K : Any, V : Any> hashMapSerializer(keySerializer: b_2<K>, valueSerializer: b_2<V>): b_2<*> 
    = Pk.O_2(keySerializer, valueSerializer)

public fun nothingSerializer(): b_2<*> 
    = e0_2

/**
 * Returns k0_2, a different type from the Pk.O_2 used for hashMapSerializer.
 */
public fun <K : Any, V : Any> linkedHashMapSerializer(keySerializer: b_2<K>, valueSerializer: b_2<V>): b_2<*> 
    = k0_2(keySerializer, valueSerializer)

public fun <E : Any> hashSetSerializer(elementSerializer: b_2<E>): b_2<*> 
    = Pk.Q_2(elementSerializer)

public fun uByteSerializer(): b_2<*> 
    = E0_2

/**
 * The serializers are passed in a, b, c order.
 */
public fun <A : Any, B : Any, C : Any> tripleSerializer(
    aSerializer: b_2<A>, bSerializer: b_2<B>, cSerializer: b_2<C>
): b_2<*>  
    = L0_2(aSerializer, bSerializer, cSerializer)

public fun uIntSerializer(): b_2<*> 
    = O0_2

public fun uLongSerializer(): b_2<*> 
    = R0_2

public fun uShortSerializer(): b_2<*> 
    = U0

/**
 * Returns X0_2, a different object from the Z0_2 that unitSerializer returns.
 */
public fun uUnitSerializer(): b_2<*> 
    = X0_2

// Wraps the serializer in f0_2 unless its descriptor's q() already holds.
public fun <T : Any> b_2<T>.nullableOrSelf(): b_2<*> =
    if(!this.descriptor.q()) f0_2(this) else this

/**
 * Ak.b_2 is written out because Lk.b_2 already holds the simple name b_2.
 */
public fun Ak.b_2.a_2.uuidSerializer(): b_2<*> = a1_2
public fun A_2.a_2.urlSerializer(): b_2<*> = P0_2
public fun C_2.a_2.dateSerializer(): b_2<*> = S0_2
public fun Vi.E_2.a_2.instantSerializer(): b_2<*> = V0_2
public fun H_2.a_2.localDateSerializer(): b_2<*> = Y0_2
