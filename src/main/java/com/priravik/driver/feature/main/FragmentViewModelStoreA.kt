package com.priravik.driver.feature.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore as n0_2
import kotlin.jvm.internal.Lambda

class FragmentViewModelStoreA(private val fragment: Fragment) : Lambda<n0_2>(0), Function0<n0_2> {
    /**
     * Looked up again through requireActivity() on every call, never stored.
     */
    override fun invoke(): n0_2 {
        return fragment.requireActivity().viewModelStore
    }
}
