package app.jobs

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch as launchIn

/** The application's CoroutineScope, as the push handlers' factories name it. */
typealias ApplicationScope = kotlinx.coroutines.CoroutineScope

/** kotlinx.coroutines' launch. */
fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
): kotlinx.coroutines.Job = launchIn(context, start, block)
