/*
 * Adapts a Kotlin function to a LiveData Observer, so LiveData can match separate wrappers of one
 * function as the same observer.
 */
package app.toolbar

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that compares equal by the function it wraps
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // The other object must also be an Observer and a FunctionAdapter; hashCode uses the same
        // delegate, keeping it consistent with equals.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
