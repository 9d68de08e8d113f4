/*
 * Writes a token string in Kotlin coroutine style, taking a Continuation for Unit.
 */
package app.password;

import kotlin.coroutines.Continuation;

public interface SessionWriter {
    Object write(String token, Continuation<? super kotlin.Unit> continuation);
}
