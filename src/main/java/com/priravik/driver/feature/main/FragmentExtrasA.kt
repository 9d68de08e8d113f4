package com.priravik.driver.feature.main

import K0.a_2
import androidx.fragment.app.Fragment
import ij.t_2

class FragmentExtrasA(
    private val extrasProducer: Function0<a_2?>?,
    private val fragment: Fragment
) : t_2<a_2>(0), Function0<a_2> {
    override fun invoke(): a_2 {
        // A null producer, or one returning null, falls back to the activity's default creation extras.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
