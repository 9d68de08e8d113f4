package com.priravik.driver.feature.main

import K0.a_2
import androidx.lifecycle.j0_2
import androidx.lifecycle.m0_2

class ViewModelFactoryImplC(private val function: Function1<a_2, j0_2>) : m0_2.c_2 {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : j0_2> c(modelClass: Class<VM>, extras: a_2): VM {
        // modelClass is ignored; the erased cast leaves type mismatches to the caller.
        return function.invoke(extras) as VM
    }
}
