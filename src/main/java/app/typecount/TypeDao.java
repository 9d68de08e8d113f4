/*
 * Declares a data-access contract for type records: suspending queries, inserts, updates, deletes
 * and a count. From Java each of these takes a Continuation and returns Object. Two non-suspending
 * Flow streams sit alongside them.
 */
package app.typecount;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlinx.coroutines.flow.Flow;
import app.calltype.PushMessageEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface TypeDao {
    @Nullable
    Object getAllTypes(@NonNull final Continuation $completion);

    @Nullable
    Object getTypeById(final int id, @NonNull final Continuation $completion);

    @Nullable
    Object getTypeByName(@NonNull final String name, @NonNull final Continuation $completion);

    @Nullable
    Object countTypes(@NonNull final Continuation $completion);

    /**
     * Raw List and Continuation types leave element and result types unchecked at compile time.
     */
    @Nullable
    Object insertTypes(@NonNull final List types,
                       @NonNull final Continuation $completion);

    @Nullable
    Object updateTypes(@NonNull final List types,
                       @NonNull final Continuation $completion);

    @Nullable
    Object deleteType(@NonNull final String name, @NonNull final Continuation $completion);

    @Nullable
    Object clearTypes(@NonNull final Continuation $completion);

    @Nullable
    Object saveTypeCounts(@NonNull final PushMessageEntity message,
                          @NonNull final Continuation $completion);


    /**
     * Not suspending: returns immediately with a Flow rather than a one-shot result.
     */
    @NonNull
    Flow observeTypes();

    /**
     * Like observeTypes, returns a Flow immediately and takes no Continuation.
     */
    @NonNull
    Flow observeCounts();

    @Nullable
    Object refreshTypes(@NonNull final Continuation $completion);
}
