package app

import app.connection.Connection

/** Process-wide values that the splash sets once the server connection is open. */
object AppGlobals {
    @Volatile
    @JvmStatic
    var connectionData: Connection? = null
}
