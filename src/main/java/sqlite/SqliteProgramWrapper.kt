/*
 * Adapts Android's SQLiteProgram to the SqlProgram interface by forwarding each bind and close
 * call unchanged. The class is open so the statement wrapper can add execution methods on top.
 */
package sqlite

import android.database.sqlite.SQLiteProgram
import app.security.SqlProgram

open class SqliteProgramWrapper(private val delegate: SQLiteProgram) : SqlProgram {

    /**
     * Bind indices are 1-based, as in SQLiteProgram; the call is forwarded with no checks of its
     * own.
     */
    override fun bindString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    override fun bindNull(index: Int) {
        delegate.bindNull(index)
    }

    override fun bindDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    override fun close() {
        delegate.close()
    }

    override fun bindLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    override fun bindBlob(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }
}
