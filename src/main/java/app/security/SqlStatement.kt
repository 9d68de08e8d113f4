package app.security

/** A bound SQL statement that changes rows. */
interface SqlStatement : SqlProgram {
    /** The number of rows changed. */
    fun executeUpdateDelete(): Int

    /** The row id of the inserted row, or -1. */
    fun executeInsert(): Long
}
