/*
 * Recognizes declarations whose name and m() list match equals, hashCode or toString as declared
 * on java.lang.Object.
 */
package app.overrides

import Mj.g_2
import Mj.j_2
import Mj.q_2
import Mj.r_2

private fun r_2.hasObjectParameter(): Boolean {
    val parameter = kotlin.collections.o_2.K0(m())
    val type = parameter?.type as? j_2

    // A missing first entry, a type that is not j_2, or a null c() all return false before the
    // name check.
    val classifier = type?.c() ?: return false
    return classifier is g_2 && classifier.e()?.b() == "java.lang.Object"
}

private fun r_2.isObjectMethod(): Boolean =
    when (name.e()) {
        "equals" -> hasObjectParameter()
        "hashCode", "toString" -> m().isEmpty()
        else -> false
    }

// True for equals(Object), hashCode() or toString() when V().M() holds for the declaration.
fun q_2.isOverridingObjectMethod(): Boolean =
    V().M() && this is r_2 &&
            isObjectMethod()
