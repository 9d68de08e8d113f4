/*
 * Replaces whatever fragment occupies a container in one committed transaction, optionally adding
 * an unnamed back-stack entry so Back restores the previous fragment.
 */
package app.ui.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.replaceFragment(containerId: Int, fragment: Fragment, addToBackStack:Boolean = false, tag: String? = null) {
    val transaction = (supportFragmentManager.beginTransaction())
    transaction.replace(containerId, fragment, tag)
    if (addToBackStack) {
        transaction.addToBackStack(null)
    }
    transaction.commit()
}
