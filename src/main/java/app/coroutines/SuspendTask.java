/*
 * Single-method task run with a Kotlin Continuation, returning an untyped Object result.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;

public interface SuspendTask {

    Object execute(Continuation continuation);
}
