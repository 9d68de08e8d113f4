/*
 * Fetches a session string in Kotlin coroutine style, taking a Continuation<String> and returning
 * an Object that may be null.
 */
package app.password;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

public interface SessionFetcher {
    @Nullable
    Object fetch(@NonNull Continuation<String> continuation);
}
