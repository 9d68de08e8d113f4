/*
 * Moves push messages from the PushMessageEntity table into a new push_messages table. The new
 * table is created first, then rows are copied, and the old table is dropped last. Dropping
 * earlier would lose every row.
 */
package app.dorretra

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PushMessageMigration2To3: Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        createPushMessagesTable(database)
        copyPushMessages(database)
        database.execSQL("DROP TABLE PushMessageEntity;")
    }

    /**
     * IF NOT EXISTS keeps this from failing if push_messages is already there. The target then
     * keeps its current shape, and the copy below still inserts into it.
     */
    private fun createPushMessagesTable(database: SupportSQLiteDatabase) {
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS `push_messages` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `server_message_id` TEXT,
                `message` TEXT,
                `order_id` TEXT,
                `type` TEXT,
                 `delivered_date` INTEGER NOT NULL,
                `params` TEXT,
                `is_read` INTEGER NOT NULL,
                `is_removed` INTEGER NOT NULL,
                `is_inbox` INTEGER NOT NULL
            )
        """.trimIndent())
    }

    private fun copyPushMessages(database: SupportSQLiteDatabase) {
        // Target columns for the copy. The table's own id is left out, so AUTOINCREMENT gives each
        // copied row a new id, and OR REPLACE does not conflict on id.
        val columns = listOf(
            "server_message_id","message","order_id","type","delivered_date",
            "params","is_read","is_removed","is_inbox")
        val columnNames = columns.joinToString(",") { "`$it`" }
        // This becomes the SELECT list read from PushMessageEntity. Columns match the target list
        // by position, so the old id is stored in server_message_id as TEXT. The two lists must
        // stay the same length and order.
        val sourceColumnNames = listOf("id", "message","order_id","type","delivered_date",
            "params","is_read","is_removed","is_inbox")
        val destinationColumnNames = sourceColumnNames.joinToString(", ") {"`$it`"}
        database.execSQL("""
                INSERT OR REPLACE INTO `push_messages` ($columnNames) 
                SELECT $destinationColumnNames
                FROM PushMessageEntity
            """.trimIndent())
    }
}
