/*
 * Pairs a declaration descriptor with a receiver type, optional scope context and type provider,
 * handing type and provider to ContextBase.
 */
package descriptor.context

import scopes.ScopeContext
import types.KotlinType
import descriptors.DeclarationDescriptor

class DeclarationContext(
    val declarationDescriptor: DeclarationDescriptor,
    receiverType: KotlinType,
    override val context: ScopeContext?,
    typeProvider: TypeProvider?
) : ContextBase(receiverType, typeProvider), ContextHolder {
    override fun toString() = "Cxt { $declarationDescriptor }"
}
