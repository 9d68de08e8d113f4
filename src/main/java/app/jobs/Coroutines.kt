package app.jobs

/** The application's CoroutineScope, as the push handlers' factories name it. */
typealias ApplicationScope = kotlinx.coroutines.CoroutineScope
