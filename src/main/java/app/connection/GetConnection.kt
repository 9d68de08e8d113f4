package app.connection

/** Reads the connection that the host detection stored (null before one is made). */
typealias GetConnection = ConnectionCache
