package app.security

import java.io.Closeable

/** A compiled SQL program whose arguments are bound by 1-based index. */
interface SqlProgram : Closeable {
    fun bindString(index: Int, value: String)

    fun bindNull(index: Int)

    fun bindDouble(index: Int, value: Double)

    fun bindLong(index: Int, value: Long)

    fun bindBlob(index: Int, value: ByteArray)
}
