package app.settings3

import Vi.g_2
import androidx.lifecycle.M_2
import ij.m_2

internal class FunctionObserver(private val function: (Any?) -> Unit) : M_2, m_2 {
    override fun a(o: Any?) {
        function(o)
    }

    override fun b(): g_2 = function

    /**
     * Equality and hash follow the wrapped function, so two wrappers of it match.
     */
    override fun equals(other: Any?): Boolean = other is M_2 &&
            other is m_2 &&
            b() == other.b()

    override fun hashCode(): Int = b().hashCode()
}
