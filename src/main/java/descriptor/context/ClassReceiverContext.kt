/*
 * Pairs a class descriptor with a receiver type, optional scope context and type provider; the
 * descriptor appears only in toString.
 */
package descriptor.context

import scopes.ScopeContext
import types.KotlinType
import descriptors.ClassDescriptor

class ClassReceiverContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val context: ScopeContext?,
    typeProvider: TypeProvider?
) : ContextBase(receiverType, typeProvider), ContextHolder {
    override fun toString() = "${type}: Ctx { $classDescriptor }"
}
