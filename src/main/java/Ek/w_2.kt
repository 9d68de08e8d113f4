package Ek

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/** Minified name of kotlinx.coroutines.flow's MutableStateFlow, kept as its own type because Java sources name it. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
interface w_2<T> : MutableStateFlow<T>

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
private class StateHolder<T>(state: MutableStateFlow<T>) : w_2<T>, MutableStateFlow<T> by state

/** Minified name of kotlinx.coroutines.flow's StateFlowKt. */
object N_2 {
    /** MutableStateFlow(value). */
    @JvmStatic
    fun <T> a(value: T): w_2<T> = StateHolder(MutableStateFlow(value))
}
