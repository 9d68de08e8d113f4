package app.jobs

/** kotlinx.coroutines' CoroutineScope under the name the project's imports use. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
