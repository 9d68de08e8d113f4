/*
 * Declares one suspending lookup from a type key to a nullable Integer count.
 */
package app.typecount;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

public interface TypeCountSource {

    @Nullable
    Object countOfType(@NonNull final String key, @NonNull final Continuation<? super Integer> $completion);
}
