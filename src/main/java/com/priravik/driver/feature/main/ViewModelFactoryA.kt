package com.priravik.driver.feature.main

import K0.a_2
import androidx.lifecycle.j0_2
import androidx.lifecycle.m0_2
import ij.t_2

class ViewModelFactoryA(private val factory: Function1<a_2, j0_2>) : t_2<m0_2.c_2>(0), Function0<m0_2.c_2> {
    /**
     * Each call wraps the same factory function in a new instance.
     */
    override fun invoke(): m0_2.c_2 {
        return ViewModelFactoryImplA(factory)
    }
}
