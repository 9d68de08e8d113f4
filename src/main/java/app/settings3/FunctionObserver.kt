package app.settings3

import Vi.g_2
import androidx.lifecycle.Observer
import ij.m_2

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, m_2 {
    override fun onChanged(o: Any?) {
        function(o)
    }

    override fun b(): g_2<*> = function

    /**
     * Equality and hash follow the wrapped function, so two wrappers of it match.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> &&
            other is m_2 &&
            b() == other.b()

    override fun hashCode(): Int = b().hashCode()
}
