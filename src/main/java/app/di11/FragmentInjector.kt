package app.di11

import androidx.fragment.app.Fragment

/** A screen component that sets the injected fields of its fragment. */
interface FragmentInjector : Destination {
    fun inject(fragment: Fragment)
}
