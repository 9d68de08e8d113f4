package com.priravik.driver.feature.main

import Vi.g_2
import androidx.lifecycle.M_2
import ij.m_2

internal class FunctionObserver(private val function: Function1<Any?, Unit>) : M_2<Any?>, m_2 {
    override fun a(value: Any?) {
        function.invoke(value)
    }

    override fun b(): g_2<*> {
        return function
    }

    /**
     * Equality and hashCode both rest on b(), so two wrappers of one function match.
     */
    override fun equals(other: Any?): Boolean {
        return other is M_2<*> && other is m_2 && b() == other.b()
    }

    override fun hashCode(): Int {
        return b().hashCode()
    }
}
