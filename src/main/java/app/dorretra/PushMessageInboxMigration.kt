/*
 * Room migration from schema version 1 to 2 that adds a non-null is_inbox column, so every
 * existing row gets 1.
 */
package app.dorretra

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PushMessageInboxMigration: Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE pushmessageentity ADD COLUMN is_inbox INTEGER DEFAULT 1 NOT NULL")
    }
}
