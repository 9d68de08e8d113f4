/*
 * Package-private visibility. It ranks above local and below every other visibility, shows as
 * public with a package marker, and normalizes to public.
 */
package visibility

import descriptors.Visibilities
import descriptors.Visibility

object PackageVisibility : Visibility("package", false) {
    override fun compareVisibility(visibility: Visibility): Int? =
        if (this === visibility) 0
        else if (Visibilities.Local.isLocal(visibility)) 1
        else -1

    override fun getDisplayName(): String {
        return "public/*package*/"
    }

    override fun normalize(): Visibility {
        return Visibilities.Public.instance
    }
}
