/*
 * Every call yields the single fragment supplied when constructed.
 */
package app.settings3

import androidx.fragment.app.Fragment

class FragmentProviderE(private val fragment: Fragment) : () -> Fragment {
	override fun invoke(): Fragment = fragment
}
