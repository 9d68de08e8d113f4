/*
 * Returns the one fragment given at construction, on every call.
 */
package app.settings3

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
	override fun invoke(): Fragment = fragment
}
