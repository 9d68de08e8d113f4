package app.di11

import androidx.fragment.app.Fragment

/** The application injects each fragment that reports itself. */
interface HasFragmentInjector {
    fun injectFragment(fragment: Fragment)
}
