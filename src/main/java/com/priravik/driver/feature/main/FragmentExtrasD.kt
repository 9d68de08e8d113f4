package com.priravik.driver.feature.main

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentExtrasD(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null producer, or one returning null, falls back to the activity's default creation extras.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
