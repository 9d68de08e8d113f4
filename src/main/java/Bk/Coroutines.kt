package Bk

import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch as launchIn

/** kotlinx.coroutines' CoroutineScope(context) factory. */
fun CoroutineScope(context: CoroutineContext): kotlinx.coroutines.CoroutineScope =
    kotlinx.coroutines.CoroutineScope(context)

/** kotlinx.coroutines' SupervisorJob(parent). */
fun SupervisorJob(parent: kotlinx.coroutines.Job? = null): kotlinx.coroutines.CompletableJob =
    kotlinx.coroutines.SupervisorJob(parent)

/** kotlinx.coroutines' launch. */
fun kotlinx.coroutines.CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
): kotlinx.coroutines.Job = launchIn(context, start, block)
