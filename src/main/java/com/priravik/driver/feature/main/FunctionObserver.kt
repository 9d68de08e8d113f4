package com.priravik.driver.feature.main

import androidx.lifecycle.M_2
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: Function1<Any?, Unit>) : M_2<Any?>, FunctionAdapter {
    override fun a(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equality and hashCode both rest on getFunctionDelegate(), so two wrappers of one function match.
     */
    override fun equals(other: Any?): Boolean {
        return other is M_2<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
