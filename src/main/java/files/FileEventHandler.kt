package files

import logging.Log
import java.io.File

/** Handles a file event of the app's file store: the event is logged with its file and flag. */
object FileEventHandler {
    @JvmStatic
    fun handle(name: String?, file: File?, flag: Boolean?) {
        Log.debug("file event $name: ${file?.path} ($flag)")
    }
}
