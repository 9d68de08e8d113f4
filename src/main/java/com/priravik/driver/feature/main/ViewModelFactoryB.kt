package com.priravik.driver.feature.main

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel as j0_2
import androidx.lifecycle.ViewModelProvider as m0_2
import kotlin.jvm.internal.Lambda

class ViewModelFactoryB(private val factory: Function1<CreationExtras, j0_2>) : Lambda<m0_2.Factory>(0), Function0<m0_2.Factory> {
    /**
     * Each call wraps the same factory function in a new instance.
     */
    override fun invoke(): m0_2.Factory {
        return ViewModelFactoryImplB(factory)
    }
}
