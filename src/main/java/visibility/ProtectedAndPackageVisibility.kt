/*
 * Combined protected-and-package visibility. It equals only itself, cannot be compared with
 * private, ranks above local and below every other visibility, and normalizes to public.
 */
package visibility

import descriptors.Visibilities
import descriptors.Visibility

object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override fun compareVisibility(visibility: Visibility): Int? =
        if (this == visibility) 0
        else if (visibility === Visibilities.Private.instance) null
        else if (Visibilities.Local.isLocal(visibility)) 1
        else -1

    override fun getDisplayName(): String {
        return "protected/*protected and package*/"
    }

    override fun normalize(): Visibility {
        return Visibilities.Public.instance
    }
}
