package app.cache.baseid;

import kotlin.coroutines.Continuation;

/**
 * Java-side shape of a Kotlin suspend function taking no arguments (Kotlin sees it as
 * `suspend fun execute(): BaseId?`). The result is a value or the suspension marker.
 */
public interface SuspendAction {
    Object execute(Continuation<? super BaseId> continuation);
}
