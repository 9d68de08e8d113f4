package com.priravik.driver.feature.main

import K0.a_2
import androidx.lifecycle.ViewModel as j0_2
import androidx.lifecycle.ViewModelProvider as m0_2

class ViewModelFactoryImplB(private val function: Function1<a_2, j0_2>) : m0_2.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : j0_2> create(modelClass: Class<VM>, extras: a_2): VM {
        // modelClass is ignored; the erased cast leaves type mismatches to the caller.
        return function.invoke(extras) as VM
    }
}
