package app.jobs

/**
 * The application's CoroutineScope as the start's dependency graph hands it out (the session
 * initializer launches the session flow in it); it runs in the scope it is made over.
 */
class MemoryRepository(scope: kotlinx.coroutines.CoroutineScope) : kotlinx.coroutines.CoroutineScope by scope
