/*
 * Single-method suspend contract that returns the result or Kotlin's suspension marker.
 */
package app.map;

import kotlin.coroutines.Continuation;

public interface SuspendRunner {
    Object run(Continuation continuation);
}
