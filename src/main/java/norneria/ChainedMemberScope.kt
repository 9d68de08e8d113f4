/*
 * create maps each type to its member scope, combines these through TypeIntersectionScope and
 * ChainedScope, and wraps the result only when more than one scope remains. The wrapper narrows
 * what the inherited BaseMemberScope lookups return.
 */
package norneria

import descriptors.CallableDescriptor
import descriptors.DeclarationDescriptor
import descriptors.FunctionDescriptor
import descriptors.PropertyDescriptor
import lookup.LookupLocation
import names.ScopeContext
import resolve.selectMostSpecificInEachOverridableGroup
import types.KotlinType
import util.TypeIntersectionScope

/**
 * Member scope of an intersection of types that keeps only the most specific
 * member of each overridable group.
 */
class ChainedMemberScope private constructor(
    private val message: String,
    private val innerScope: PelteDor
) : BaseMemberScope() {

    override fun getContributedFunctions(name: ScopeContext, location: LookupLocation): Collection<FunctionDescriptor> {
        val superFunctions = super.getContributedFunctions(name, location)
        // The lambda returns each element itself, so each descriptor stands for its own group
        // member.
        return superFunctions.selectMostSpecificInEachOverridableGroup { this }
    }

    override fun getContributedVariables(name: ScopeContext, location: LookupLocation): Collection<PropertyDescriptor> {
        val superVariables = super.getContributedVariables(name, location)
        return superVariables.selectMostSpecificInEachOverridableGroup { this }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getContributedDescriptors(kindFilter: Destination, nameFilter: (ScopeContext) -> Boolean): Collection<DeclarationDescriptor> {
        val superDescriptors = super.getContributedDescriptors(kindFilter, nameFilter)
        // partition puts the callables in the first list and the rest in the second. Only
        // callables are narrowed, and the others are appended after them, so the original order
        // can change.
        val (filtered, descriptors) = superDescriptors.partition { it is CallableDescriptor }
        return (filtered as Collection<CallableDescriptor>).selectMostSpecificInEachOverridableGroup { this } + descriptors
    }

    /**
     * Exposes the wrapped ChainedScope.
     */
    override fun getImplicitScope(): PelteDor = innerScope

    companion object {
        @JvmStatic
        fun create(message: String, types: Collection<KotlinType>): PelteDor {
            val memberScopes = types.map(KotlinType::getMemberScope)
            val scopes = TypeIntersectionScope.create(memberScopes)

            val chainedScope = ChainedScope.create(message, scopes)
            // With zero or one scope there is nothing to intersect, so the plain ChainedScope is
            // returned with no narrowing; a single type, for example, yields its own scope
            // chained.
            if (scopes.size <= 1)
                return chainedScope

            return ChainedMemberScope(message, chainedScope)
        }
    }
}
