/*
 * Wraps a ClassDescriptor as a TypeProvider whose type is the descriptor's default type, with
 * equality, hashing and text keyed on that descriptor.
 */
package descriptor.context

import types.SimpleType
import descriptors.ClassDescriptor

open class ClassDescriptorType(
    final override val classDescriptor: ClassDescriptor,
    original: ClassDescriptorType?
) : TypeProvider, ClassDescriptorHolder {

    // Without an explicit original, the instance is its own original
    private val original: ClassDescriptorType = original ?: this

    private val originalDescriptor = classDescriptor

    override val type: SimpleType get() = classDescriptor.defaultType

    /**
     * Equality ignores the original, so two wrappers of equal descriptors match.
     */
    override fun equals(other: Any?): Boolean = classDescriptor == (other as? ClassDescriptorType)?.classDescriptor

    override fun hashCode() = classDescriptor.hashCode()

    override fun toString() = "Class{$type}"
}
