/*
 * Stores and reads analytics events in the events table through Room. Each method wraps its SQL in
 * a Callable that CoroutinesRoom runs, and the result reaches the suspend caller through the
 * continuation. Inserts and status updates run in a write transaction, and the query runs with a
 * cancellation signal. One converter turns geo data, wifi and cell lists into JSON text, and the
 * status into an integer in both directions. read() rebuilds an event from a cursor row, mapping
 * NULL columns to null.
 */
package app.analytics.json;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.priravik.analytics.data.entity.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO of the analytics events table, in the shape Room generates; geo data and the status go
 * through {@link GeoDataJsonConverter}.
 */
public final class EventDaoImpl implements EventDao {
    @NonNull
    private final RoomDatabase database;

    /**
     * Status is stored as statusToValue's integer, and the query and update bind the same
     * conversion. A WHERE on status therefore matches only rows written through this mapping.
     */
    private final GeoDataJsonConverter converter = new GeoDataJsonConverter();

    public EventDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
    }

    /** The converter is created here, so the database needs none handed in. */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * This is a suspend function seen from Java. It returns the coroutine result or the suspension
     * marker, and the new row id arrives through $completion.
     */
    @Nullable
    @Override
    public Object insert(@NonNull final AnalyticsEvent event, @NonNull final Continuation<? super Long> $completion) {
        final Callable<Long> callable = () -> {
            // The fourteen placeholders match bind indexes 1 to 14 in order. The id column is not
            // in the list.
            final SupportSQLiteStatement statement = database.compileStatement(
                    "INSERT INTO `events` (`timestamp`,`sessionId`,`pseudoSessionId`,`idLogin`,`idBase`,`locale`,"
                            + "`offset`,`name`,`jsonParams`,`geoData`,`geoWifi`,`geoMobileCell`,`status`,`screenName`) "
                            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            bindLong(statement, 1, event.getTimestamp());
            bindText(statement, 2, event.getSessionId());
            bindText(statement, 3, event.getPseudoSessionId());
            // Boxed Integer fields are widened to Long, and a null stays null, so bindLong writes
            // SQL NULL.
            bindLong(statement, 4, event.getIdLogin() == null ? null : event.getIdLogin().longValue());
            bindLong(statement, 5, event.getIdBase() == null ? null : event.getIdBase().longValue());
            bindText(statement, 6, event.getLocale());
            bindLong(statement, 7, event.getOffset() == null ? null : event.getOffset().longValue());
            bindText(statement, 8, event.getName());
            bindText(statement, 9, event.getJsonParams());
            // A null geo field binds NULL without calling the converter. A non-null one is stored
            // as JSON text.
            bindText(statement, 10, event.getGeoData() == null ? null : converter.geoDataToJson(event.getGeoData()));
            bindText(statement, 11, event.getGeoWifi() == null ? null : converter.wifiListToJson(event.getGeoWifi()));
            bindText(statement, 12, event.getGeoMobileCell() == null ? null : converter.cellListToJson(event.getGeoMobileCell()));
            final Integer status = converter.statusToValue(event.getStatus());
            bindLong(statement, 13, status == null ? null : status.longValue());
            bindText(statement, 14, event.getScreenName());
            // The transaction opens only after binding. In the finally block, endTransaction rolls
            // back unless setTransactionSuccessful ran, and the statement is closed even when the
            // insert throws.
            database.beginTransaction();
            try {
                final long id = statement.executeInsert();
                database.setTransactionSuccessful();
                return id;
            } finally {
                database.endTransaction();
                statement.close();
            }
        };
        // The true argument makes Room run the callable as a write in a transaction.
        return CoroutinesRoom.Companion.execute(database, true, callable, $completion);
    }

    @Nullable
    @Override
    public Object getEventsWithStatus(@NonNull final AnalyticsEvent.Status status,
                                      @NonNull final Continuation<? super List<AnalyticsEvent>> $completion) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE status = ?", 1);
        // If the converter maps the status to null, this binds NULL. Since status = NULL matches
        // no row in SQL, the result is then an empty list.
        final Integer value = converter.statusToValue(status);
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, value);
        }
        final Callable<List<AnalyticsEvent>> callable = () -> {
            final Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                // With zero rows the loop never runs, and an empty list comes back, never null.
                final List<AnalyticsEvent> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    result.add(read(cursor));
                }
                return result;
            } finally {
                cursor.close();
                statement.release();
            }
        };
        // false means no transaction for this read. The cancellation signal lets a cancelled
        // coroutine stop the query.
        return CoroutinesRoom.Companion.execute(database, false, DBUtil.createCancellationSignal(), callable,
                $completion);
    }

    @Nullable
    @Override
    public Object updateStatus(@NonNull final List<Long> ids, @NonNull final AnalyticsEvent.Status status,
                               @NonNull final Continuation<? super Unit> $completion) {
        final Callable<Unit> callable = () -> {
            // The IN list gets one placeholder per id. For ids [5, 9] the SQL is UPDATE events SET
            // status = ? WHERE id IN (?,?), with the status at index 1 and the ids at 2 and 3.
            final StringBuilder sql = new StringBuilder("UPDATE events SET status = ? WHERE id IN (");
            StringUtil.appendPlaceholders(sql, ids.size());
            sql.append(")");
            final SupportSQLiteStatement statement = database.compileStatement(sql.toString());
            final Integer value = converter.statusToValue(status);
            bindLong(statement, 1, value == null ? null : value.longValue());
            // Ids start at index 2 because index 1 holds the status.
            int index = 2;
            for (Long id : ids) {
                bindLong(statement, index++, id);
            }
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
                statement.close();
            }
        };
        return CoroutinesRoom.Companion.execute(database, true, callable, $completion);
    }

    /**
     * The arguments follow the AnalyticsEvent constructor's order. Only id is read without a null
     * check; every other column goes through the null-aware helpers.
     */
    private AnalyticsEvent read(final Cursor cursor) {
        return new AnalyticsEvent(
                cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                longOrNull(cursor, "timestamp"),
                textOrNull(cursor, "sessionId"),
                textOrNull(cursor, "pseudoSessionId"),
                intOrNull(cursor, "idLogin"),
                intOrNull(cursor, "idBase"),
                textOrNull(cursor, "locale"),
                intOrNull(cursor, "offset"),
                textOrNull(cursor, "name"),
                textOrNull(cursor, "jsonParams"),
                converter.parseGeoData(textOrNull(cursor, "geoData")),
                converter.parseWifiList(textOrNull(cursor, "geoWifi")),
                converter.parseCellList(textOrNull(cursor, "geoMobileCell")),
                converter.statusFromValue(intOrNull(cursor, "status")),
                textOrNull(cursor, "screenName"));
    }

    @Nullable
    private static String textOrNull(final Cursor cursor, final String column) {
        final int index = cursor.getColumnIndexOrThrow(column);
        // isNull is checked first so that a NULL column becomes null rather than a primitive
        // value.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Nullable
    private static Long longOrNull(final Cursor cursor, final String column) {
        final int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    @Nullable
    private static Integer intOrNull(final Cursor cursor, final String column) {
        final int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    /**
     * The typed binds take no null, so null values go through bindNull instead.
     */
    private static void bindText(final SupportSQLiteStatement statement, final int index, @Nullable final String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void bindLong(final SupportSQLiteStatement statement, final int index, @Nullable final Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }
}
