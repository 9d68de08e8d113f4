/*
 * No-argument function that, on each call, wraps the captured creation function in a new
 * ViewModelFactoryImplA, so every call yields a fresh factory.
 */
package com.priravik.driver.feature.main

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ViewModelFactoryA(private val factory: Function1<CreationExtras, ViewModel>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactoryImplA(factory)
    }
}
