package app.ui.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @destinationFunction - Функция, которая вызывается не чаще одного раза за delayMillis.
 * @delayMillis - Время ограничинения попыток обращения.
 */
fun <T> CoroutineScope.throttle(
    delayMillis: Long = 300L,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    var throttleJob: Job? = null
    return { param: T ->
        if (throttleJob == null || throttleJob?.isCompleted == true) {
            throttleJob = launch {
                destinationFunction(param)
                delay(delayMillis)
            }
        }
    }
}

/** [throttle] in the form that takes the scope first. */
@JvmName("throttleIn")
fun <T> throttle(scope: CoroutineScope, delayMillis: Long = 300L, destinationFunction: (T) -> Unit): (T) -> Unit =
    scope.throttle(delayMillis, destinationFunction)
