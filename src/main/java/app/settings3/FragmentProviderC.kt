/*
 * Hands back the fragment it was built with, every time.
 */
package app.settings3

import androidx.fragment.app.Fragment

class FragmentProviderC(private val fragment: Fragment) : () -> Fragment {
	override fun invoke(): Fragment = fragment
}
