/*
 * Returns the fragment given at construction, unchanged, on each call.
 */
package app.settings3

import androidx.fragment.app.Fragment

class FragmentProviderD(private val fragment: Fragment) : () -> Fragment {
	override fun invoke(): Fragment = fragment
}
