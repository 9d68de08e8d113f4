package app.jobs

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch as launchIn

/** kotlinx.coroutines' Dispatchers under the name the project's imports use. */
typealias Dispatchers = kotlinx.coroutines.Dispatchers

/** The application's CoroutineScope, as the push handlers' factories name it. */
typealias ApplicationScope = kotlinx.coroutines.CoroutineScope

/** kotlinx.coroutines' CoroutineScope(context) factory. */
fun CoroutineScope(context: CoroutineContext): CoroutineScope = kotlinx.coroutines.CoroutineScope(context)

/** kotlinx.coroutines' launch. */
fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
): kotlinx.coroutines.Job = launchIn(context, start, block)
