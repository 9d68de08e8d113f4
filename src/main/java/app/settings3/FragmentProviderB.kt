/*
 * Returns the same fragment passed in at construction, each call.
 */
package app.settings3

import androidx.fragment.app.Fragment

class FragmentProviderB(private val fragment: Fragment) : () -> Fragment {
	override fun invoke(): Fragment = fragment
}
