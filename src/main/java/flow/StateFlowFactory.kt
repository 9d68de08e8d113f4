package flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi

/** Makes a [MutableStateFlow] holding the given first value (kotlinx.coroutines' MutableStateFlow(value)). */
object StateFlowFactory {
    @OptIn(ExperimentalForInheritanceCoroutinesApi::class)
    @JvmStatic
    fun <T> create(value: T): MutableStateFlow<T> =
        object : MutableStateFlow<T>, kotlinx.coroutines.flow.MutableStateFlow<T> by kotlinx.coroutines.flow.MutableStateFlow(value) {}
}
