package app.push

import java.io.File
import kotlinx.coroutines.flow.Flow

/** Watches a folder of log files; the menu's tooling badge is refreshed on each change. */
interface LogFileListObserver {
    fun observe(): Flow<List<File>>
}
