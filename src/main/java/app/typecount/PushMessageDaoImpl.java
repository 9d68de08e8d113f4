/*
 * Reads and writes push_messages through three private helpers: update runs a write with at most
 * one argument and returns the changed row count, updateIds runs a write over a list of local ids,
 * and query maps cursor rows to PushMessageEntity. Suspending methods hand a Callable to
 * CoroutinesRoom.execute, and the two observe methods wrap one in createFlow, which reruns it
 * whenever push_messages is invalidated. Only saveTypeCounts touches type_count, and it raises a
 * type's count in the same transaction that stores the message; no method here lowers that count.
 */
package app.typecount;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;
import app.calltype.PushMessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO of the push_messages table (and of the per-type counts in type_count that a stored
 * message adds to), in the shape Room generates. A message that is removed keeps its row with
 * is_removed set until the history is cleared.
 */
public final class PushMessageDaoImpl implements TypeDao {

    /**
     * The id DESC tie-break keeps the order stable for equal delivery times: rows with
     * delivered_date 1000 and ids 7 and 9 come out 9 then 7.
     */
    private static final String SELECT_VISIBLE =
            "SELECT * FROM push_messages WHERE is_removed = 0 ORDER BY delivered_date DESC, id DESC";

    @NonNull
    private final RoomDatabase database;

    public PushMessageDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
    }

    /** No type converters: every column maps to a plain type. */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /** Deletes the messages that were removed (history clean-up). */
    @Nullable
    @Override
    public Object getAllTypes(@NonNull final Continuation $completion) {
        // Passing neither argument makes update bind nothing; the continuation resumes with the
        // number of rows deleted.
        return update("DELETE FROM push_messages WHERE is_removed = 1", null, null, $completion);
    }

    /** Marks the message with this local id read (it has been shown); it stays in the list. */
    @Nullable
    @Override
    public Object getTypeById(final int id, @NonNull final Continuation $completion) {
        // The int id is widened to Long so update binds it at index 1 with bindLong.
        return update("UPDATE push_messages SET is_read = 1 WHERE id = ?", null, (long) id, $completion);
    }

    /** The stored message with this server id, or null. */
    @Nullable
    @Override
    public Object getTypeByName(@NonNull final String name, @NonNull final Continuation $completion) {
        // There is no ORDER BY, so if several rows share the server id, SQLite decides which one
        // LIMIT 1 keeps.
        final Callable<PushMessageEntity> callable = () -> {
            final List<PushMessageEntity> found = query(
                    "SELECT * FROM push_messages WHERE server_message_id = ? LIMIT 1", name);
            return found.isEmpty() ? null : found.get(0);
        };
        return CoroutinesRoom.Companion.execute(database, false, callable, $completion);
    }

    /** Every message still to show (unread, not removed), newest first. */
    @Nullable
    @Override
    public Object countTypes(@NonNull final Continuation $completion) {
        final Callable<List<PushMessageEntity>> callable = () -> query(
                "SELECT * FROM push_messages WHERE is_read = 0 AND is_removed = 0 ORDER BY delivered_date DESC, id DESC", null);
        return CoroutinesRoom.Companion.execute(database, false, callable, $completion);
    }

    /** Marks the messages with these local ids removed (their delivery has been reported). */
    @Nullable
    @Override
    public Object insertTypes(@NonNull final List types, @NonNull final Continuation $completion) {
        // Each list element must be a Number; updateIds binds the elements in list order.
        return updateIds("UPDATE push_messages SET is_removed = 1 WHERE id IN (", types, $completion);
    }

    /** Marks the messages with these local ids removed (deleted from the list by the driver). */
    @Nullable
    @Override
    public Object updateTypes(@NonNull final List types, @NonNull final Continuation $completion) {
        return updateIds("UPDATE push_messages SET is_removed = 1 WHERE id IN (", types, $completion);
    }

    /** Deletes the messages with this server id; gives the number of rows deleted. */
    @Nullable
    @Override
    public Object deleteType(@NonNull final String name, @NonNull final Continuation $completion) {
        // The name goes through update's text argument and is bound at index 1; a server id with
        // no matching row deletes nothing and gives 0.
        return update("DELETE FROM push_messages WHERE server_message_id = ?", name, null, $completion);
    }

    /** Deletes the unread messages. */
    @Nullable
    @Override
    public Object clearTypes(@NonNull final Continuation $completion) {
        // Only is_read is tested, so unread rows are deleted whether or not they are marked
        // removed.
        return update("DELETE FROM push_messages WHERE is_read = 0", null, null, $completion);
    }

    /**
     * Stores one message and adds one to the count of its type, in one transaction; gives the
     * new row's id.
     */
    @Nullable
    @Override
    public Object saveTypeCounts(@NonNull final PushMessageEntity message,
                                 @NonNull final Continuation $completion) {
        final Callable<Long> callable = () -> {
            // If any of the three statements throws, setTransactionSuccessful is skipped and
            // endTransaction in the finally rolls back the insert as well, so a message is never
            // stored without its count being raised.
            database.beginTransaction();
            try {
                final SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
                final SupportSQLiteStatement insert = db.compileStatement(
                        "INSERT INTO push_messages (server_message_id, message, order_id, type, delivered_date, "
                                + "params, is_read, is_removed, is_inbox, is_inbox_only) VALUES (?,?,?,?,?,?,?,?,?,?)");
                // Nullable text columns go through bindNullable because bindString takes no null;
                // columns 5 and 7 to 10 are non-null longs.
                bindNullable(insert, 1, message.getServerMessageId());
                bindNullable(insert, 2, message.getMessage());
                bindNullable(insert, 3, message.getOrderId());
                bindNullable(insert, 4, message.getType());
                insert.bindLong(5, message.getDeliveredDate());
                bindNullable(insert, 6, message.getParams());
                // Booleans are stored as 1 or 0, which matches the is_read = 0 and is_removed = 1
                // tests in the other queries.
                insert.bindLong(7, message.isRead() ? 1 : 0);
                insert.bindLong(8, message.isRemoved() ? 1 : 0);
                insert.bindLong(9, message.isInbox() ? 1 : 0);
                insert.bindLong(10, message.isInboxOnly() ? 1 : 0);
                final long rowId = insert.executeInsert();
                // A message without a type is counted under the empty-string key, since bindString
                // takes no null.
                final String type = message.getType() == null ? "" : message.getType();
                // This creates the type's row at cnt 0 unless a constraint on type_count makes
                // SQLite ignore the insert. The UPDATE then adds one, so the first message of a
                // type ends at 1, and a second ends at 2 once its zero row is ignored.
                final SupportSQLiteStatement count = db.compileStatement(
                        "INSERT OR IGNORE INTO type_count (type, cnt) VALUES (?, 0)");
                count.bindString(1, type);
                count.executeInsert();
                final SupportSQLiteStatement increment = db.compileStatement(
                        "UPDATE type_count SET cnt = cnt + 1 WHERE type = ?");
                increment.bindString(1, type);
                increment.executeUpdateDelete();
                database.setTransactionSuccessful();
                return rowId;
            } finally {
                database.endTransaction();
            }
        };
        return CoroutinesRoom.Companion.execute(database, true, callable, $completion);
    }

    /** Number of unread, not removed messages per type; emits again on every change. */
    @NonNull
    @Override
    public Flow observeTypes() {
        // Counts come from push_messages itself, not from type_count, so they fall as messages are
        // read or removed.
        final Callable<Map<String, Integer>> callable = () -> {
            final Cursor cursor = database.query(
                    "SELECT type, COUNT(*) FROM push_messages WHERE is_read = 0 AND is_removed = 0 GROUP BY type", null);
            try {
                final Map<String, Integer> counts = new LinkedHashMap<>();
                while (cursor.moveToNext()) {
                    // NULL types group together and are stored under the key "", so a NULL group
                    // and a real "" group would share that key, with the later one read replacing
                    // the earlier. For example, unread types a, a and NULL give {a=2, ""=1}, in
                    // SQLite's group order.
                    counts.put(cursor.isNull(0) ? "" : cursor.getString(0), cursor.getInt(1));
                }
                return counts;
            } finally {
                // The cursor is closed in finally, so each rerun of the flow releases it even when
                // reading throws.
                cursor.close();
            }
        };
        // Only push_messages is watched, so writes that touch type_count alone do not make this
        // flow emit.
        return CoroutinesRoom.Companion.createFlow(database, false,
                new String[]{"push_messages"}, callable);
    }

    /** The messages not removed, newest first; emits again on every change. */
    @NonNull
    @Override
    public Flow observeCounts() {
        final Callable<List<PushMessageEntity>> callable = () -> query(SELECT_VISIBLE, null);
        return CoroutinesRoom.Companion.createFlow(database, false,
                new String[]{"push_messages"}, callable);
    }

    /** Deletes every message. */
    @Nullable
    @Override
    public Object refreshTypes(@NonNull final Continuation $completion) {
        return update("DELETE FROM push_messages", null, null, $completion);
    }

    /**
     * At most one argument is bound, always at index 1: text if given, then number if given, so
     * callers pass one or neither, and a number passed with text would replace it. The statement
     * is compiled before the transaction starts and runs inside it.
     */
    private Object update(final String sql, @Nullable final String text, @Nullable final Long number,
                          final Continuation $completion) {
        final Callable<Integer> callable = () -> {
            final SupportSQLiteStatement statement = database.compileStatement(sql);
            if (text != null) statement.bindString(1, text);
            if (number != null) statement.bindLong(1, number);
            database.beginTransaction();
            try {
                final int rows = statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return rows;
            } finally {
                database.endTransaction();
            }
        };
        return CoroutinesRoom.Companion.execute(database, true, callable, $completion);
    }

    /**
     * Builds the IN list with one placeholder per id: ids [4, 9] give id IN (?,?), with 4 bound at
     * 1 and 9 at 2. Each element is cast to Number, so an element of another type throws
     * ClassCastException and a null element throws NullPointerException.
     */
    private Object updateIds(final String prefix, final List ids, final Continuation $completion) {
        final Callable<Unit> callable = () -> {
            final StringBuilder sql = new StringBuilder(prefix);
            StringUtil.appendPlaceholders(sql, ids.size());
            sql.append(")");
            final SupportSQLiteStatement statement = database.compileStatement(sql.toString());
            int index = 1;
            for (Object id : ids) {
                statement.bindLong(index++, ((Number) id).longValue());
            }
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        };
        return CoroutinesRoom.Companion.execute(database, true, callable, $completion);
    }

    /**
     * Acquires a pooled RoomSQLiteQuery sized for zero or one argument and reads every row into a
     * list. In finally it closes the cursor and releases the query back to the pool.
     */
    private List<PushMessageEntity> query(final String sql, @Nullable final String arg) {
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) statement.bindString(1, arg);
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final List<PushMessageEntity> result = new ArrayList<>(cursor.getCount());
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
            // table lacking any of these eleven columns fails before any row is read.
            final int id = cursor.getColumnIndexOrThrow("id");
            final int serverId = cursor.getColumnIndexOrThrow("server_message_id");
            final int text = cursor.getColumnIndexOrThrow("message");
            final int orderId = cursor.getColumnIndexOrThrow("order_id");
            final int type = cursor.getColumnIndexOrThrow("type");
            final int delivered = cursor.getColumnIndexOrThrow("delivered_date");
            final int params = cursor.getColumnIndexOrThrow("params");
            final int isRead = cursor.getColumnIndexOrThrow("is_read");
            final int isRemoved = cursor.getColumnIndexOrThrow("is_removed");
            final int isInbox = cursor.getColumnIndexOrThrow("is_inbox");
            final int isInboxOnly = cursor.getColumnIndexOrThrow("is_inbox_only");
            while (cursor.moveToNext()) {
                result.add(new PushMessageEntity(cursor.getInt(id), stringOrNull(cursor, serverId),
                        stringOrNull(cursor, text), stringOrNull(cursor, orderId), stringOrNull(cursor, type),
                        cursor.getLong(delivered), stringOrNull(cursor, params), cursor.getInt(isRead) != 0,
                        cursor.getInt(isRemoved) != 0, cursor.getInt(isInbox) != 0, cursor.getInt(isInboxOnly) != 0));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Nullable
    private static String stringOrNull(final Cursor cursor, final int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static void bindNullable(final SupportSQLiteStatement statement, final int index,
                                     @Nullable final String value) {
        // Null becomes SQL NULL; any other value, including an empty string, is bound as text.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
