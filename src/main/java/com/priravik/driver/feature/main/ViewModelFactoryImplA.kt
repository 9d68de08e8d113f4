package com.priravik.driver.feature.main

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel as j0_2
import androidx.lifecycle.ViewModelProvider as m0_2

class ViewModelFactoryImplA(private val function: Function1<CreationExtras, j0_2>) : m0_2.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : j0_2> create(modelClass: Class<VM>, extras: CreationExtras): VM {
        // modelClass is ignored; the erased cast leaves type mismatches to the caller.
        return function.invoke(extras) as VM
    }
}
