/*
 * Adds statement execution to the program wrapper. The same SQLiteStatement serves as the program
 * for the inherited bind methods.
 */
package sqlite

import android.database.sqlite.SQLiteStatement
import app.security.SqlStatement

class SqliteStatementWrapper(
    private val delegate: SQLiteStatement
) : SqliteProgramWrapper(delegate), SqlStatement {
    /**
     * Returns the count of rows affected.
     */
    override fun executeUpdateDelete(): Int {
        return delegate.executeUpdateDelete()
    }

    /**
     * Returns the new row ID, or -1 if SQLiteStatement reports that the insert failed.
     */
    override fun executeInsert(): Long {
        return delegate.executeInsert()
    }
}
