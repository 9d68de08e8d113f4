/*
 * Java shape of a Kotlin suspend function with no arguments besides its continuation.
 */
package app.map;

import kotlin.coroutines.Continuation;

public interface SuspendCaller {
    Object call(Continuation continuation);
}
