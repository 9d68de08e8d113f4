/*
 * Room-backed TypeCountSource that reads the cnt column of the type_count table for one type key.
 * The query is acquired and bound on the caller's thread. A Callable then runs it through
 * CoroutinesRoom.execute outside a transaction, with a cancellation signal, and resumes the
 * continuation with the count or null.
 */
package app.typecount;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class TypeCountDao implements TypeCountSource {

    public TypeCountDao(@NonNull final RoomDatabase database) {
        this.database = database;
    }

    /**
     * No type converters are involved, so the list is empty.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Nullable
    @Override
    public Object countOfType(@NonNull final String key, @NonNull final Continuation<? super Integer> $completion) {
        // One bind slot, for the type key; the statement comes from Room's pool, which is why it
        // is released below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT cnt FROM type_count WHERE type=?", 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, key);
        final Callable<Integer> _callable = new Callable<Integer>() {
            @Override
            public Integer call() {
                final RoomDatabase db = database;
                final RoomSQLiteQuery statement = _statement;
                @Nullable final Integer noCount = null;
                final Cursor _cursor = DBUtil.query(db, statement, false, null);
                try {
                    // No row or a NULL count yields null.
                    final Integer result;
                    // Only the first matching row is read; a row with cnt 3 gives 3.
                    if (_cursor.moveToFirst()) {
                        boolean _val = _cursor.isNull(0);
                        if (!_val) {
                            result = _cursor.getInt(0);
                        } else {
                            result = noCount;
                        }
                    } else {
                        result = noCount;
                    }
                    return result;
                } finally {
                    _cursor.close();
                    // Returns the statement to Room's pool after the query, whether it succeeded
                    // or threw.
                    _statement.release();
                }
            }
        };
        // Seen from Java, a suspend call returns either COROUTINE_SUSPENDED or the finished
        // result; false means no transaction is opened.
        return CoroutinesRoom.execute(database, false,
                DBUtil.createCancellationSignal(),
                _callable, $completion);
    }

    @NonNull
    private final RoomDatabase database;
}
