/*
 * Migrates from version 3 to 4. It adds an is_inbox_only flag, a type_count table that is seeded
 * from current rows and kept current by an insert trigger, and a trigger that prunes old messages
 * before each inbox insert. Existing rows are not pruned here; pruning runs on the next inbox
 * insert.
 */
package app.dorretra

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.concurrent.TimeUnit

class PushMessageMigration3To4: Migration(3, 4) {
    companion object {
        /**
         * 90 days is 7,776,000,000 ms. It is compared against delivered_date, which is treated as
         * epoch milliseconds.
         */
        private val RETENTION_MILLIS = TimeUnit.DAYS.toMillis(90)
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        addInboxOnlyColumn(database)
        createTypeCountTable(database)
        createAutoDeleteTrigger(database)
    }

    private fun addInboxOnlyColumn(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE push_messages ADD COLUMN is_inbox_only INTEGER NOT NULL DEFAULT 0")
    }

    private fun createTypeCountTable(database: SupportSQLiteDatabase) {
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS type_count (
                type TEXT PRIMARY KEY NOT NULL,
                cnt INTEGER NOT NULL DEFAULT 1
            )
            """.trimIndent())
        // Seeds counts from rows already present, one row per non-empty type. For example, three
        // rows of type "a" give ("a", 3).
        database.execSQL("""
            INSERT OR REPLACE INTO type_count (type, cnt)
            SELECT type, COUNT(*)
            FROM push_messages
            WHERE type IS NOT NULL AND type <> ''
            GROUP BY type;
        """.trimIndent())

        // Trigger for maintaining counts on insert
        database.execSQL("""
                CREATE TRIGGER IF NOT EXISTS update_type_count
                AFTER INSERT ON push_messages
                WHEN NEW.type IS NOT NULL AND NEW.type <> ''
                BEGIN
                    INSERT OR REPLACE INTO type_count (type, cnt)
                        VALUES (NEW.type, (SELECT cnt FROM type_count WHERE type == NEW.type) + 1);
                END;
                """.trimIndent())
    }

    private fun createAutoDeleteTrigger(database: SupportSQLiteDatabase) {
        // julianday('now') minus 2440587.5, the Julian day of the Unix epoch, gives days since
        // 1970. Multiplying by 86400000 turns that into milliseconds, and subtracting the
        // retention gives the cutoff.
        val retentionEpoch =  "CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER) - $RETENTION_MILLIS"
        // Fires only for inserts whose is_inbox is 1. It then deletes every row older than the
        // cutoff, whatever that row's is_inbox value.
        database.execSQL("""
                CREATE TRIGGER IF NOT EXISTS auto_delete_pushes 
                BEFORE INSERT ON push_messages
                WHEN NEW.is_inbox == 1
                BEGIN
                    DELETE FROM push_messages WHERE delivered_date < ($retentionEpoch);
                END;
            """.trimIndent())
    }
}
