/*
 * Declares one asynchronous step that processes SessionData and completes through a Kotlin
 * Continuation.
 */
package app.auth.session;

import kotlin.coroutines.Continuation;

/**
 * セッションプロセッサ
 *
 */
public interface Processor {
	Object process(SessionData request, Continuation continuation);
}
